/*
 * Mutable holder for one four-option vocabulary question, with the options numbered 1 to 4 instead
 * of lettered and the right option number kept as a string. Every field has a setter, and all
 * fields except id also have a getter.
 */
package com.peldedex.grammartestultimate.model;

/**
 * One row of vocab_test: a vocabulary question with four options; answer holds the right option
 * "1" to "4".
 */
public class ResultDetails {
    /**
     * setId stores this value, but no method reads it.
     */
    private int id;
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    /**
     * With answer "4" the right option is option4.
     */
    private String answer;

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}

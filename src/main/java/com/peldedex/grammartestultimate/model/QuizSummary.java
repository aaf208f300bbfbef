/*
 * Mutable holder for one three-option quiz question: the text, options A to C, the right option
 * number as a string, and an explanation. The fields are set one by one through setters and start
 * as null or 0.
 */
package com.peldedex.grammartestultimate.model;

/**
 * One row of eng_quiz: a grammar quiz question with options A to C, the right option "1" to "3"
 * and its explanation.
 */
public class QuizSummary {
    /**
     * This field can be set but has no getter, so it cannot be read back from this object.
     */
    private int id;
    private String question;
    private String optionA;
    private String optionB;
    private String optionC;
    private String explanation;
    /**
     * For example, answer "2" marks optionB as right. There is no fourth option here, unlike
     * QuizQuestion.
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

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}

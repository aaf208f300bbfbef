/*
 * Mutable holder for one multiple-choice question: the question text, four options A to D, the
 * right answer as a string and an explanation in solution. Each field has a plain getter and
 * setter with no checks, and every field is null until it is set.
 */
package com.peldedex.grammartestultimate.model;

/**
 * One grammar test question from the JSON assets; answer is the right option "1" to "4" and
 * solution the explanation.
 */
public class QuizQuestion {
    private String question;
    /**
     * Kept as text. With answer "3" the right choice is optionC, the third of the four options.
     */
    private String answer;
    private String solution;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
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

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }
}

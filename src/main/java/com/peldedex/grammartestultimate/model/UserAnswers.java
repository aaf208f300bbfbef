/*
 * Mutable holder for one history entry: three strings, plus the ids of the questions asked and the
 * answers chosen. The list and the array are stored and returned as given, with no copy, so
 * changes made through a caller's reference show here too.
 */
package com.peldedex.grammartestultimate.model;

import java.util.ArrayList;

/**
 * One history entry, stored as JSON: name is the date, tag the score, category the time.
 */
public class UserAnswers {
    private String name;
    private String tag;
    private String category;
    private ArrayList<Integer> questionIds;
    private int[] selectedAnswers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(ArrayList<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public int[] getSelectedAnswers() {
        return selectedAnswers;
    }

    public void setSelectedAnswers(int[] selectedAnswers) {
        this.selectedAnswers = selectedAnswers;
    }
}

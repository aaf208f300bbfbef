/*
 * Mutable holder for one word entry: its id, title, part of speech, definition, example and an int
 * favorite flag. All fields have plain getters and setters, and id is the only key the object
 * carries.
 */
package com.peldedex.grammartestultimate.model;

/**
 * One row of words_common: a word with its part of speech (pronuciation column), definition,
 * example and favorite flag (1 or 0).
 */
public class TestResult {
    private int id;
    private String title;
    private String partOfSpeech;
    private String definition;
    private String example;
    /**
     * This is an int rather than a boolean, so setFavorite stores values other than 1 and 0
     * unchanged.
     */
    private int favorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}

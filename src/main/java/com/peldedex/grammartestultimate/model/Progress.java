package com.peldedex.grammartestultimate.model;

/**
 * One speaking topic: its position in the resource arrays, its label and its page URL.
 */
public class Progress {
    /**
     * index ties the topic to the resource arrays, so it stays the same when a list is filtered.
     */
    private int index;
    private String label;
    private String url;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

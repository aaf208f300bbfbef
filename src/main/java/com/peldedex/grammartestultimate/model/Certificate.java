/*
 * Mutable holder of three strings for one verb: the base form in keyword, then past and
 * pastParticiple. Every field starts null and is filled only through the setters, with no checks.
 */
package com.peldedex.grammartestultimate.model;

/**
 * One irregular verb: its base form (keyword), past and past participle.
 */
public class Certificate {
    private String keyword;
    private String past;
    private String pastParticiple;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPast() {
        return past;
    }

    public void setPast(String past) {
        this.past = past;
    }

    public String getPastParticiple() {
        return pastParticiple;
    }

    public void setPastParticiple(String pastParticiple) {
        this.pastParticiple = pastParticiple;
    }
}

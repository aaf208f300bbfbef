package com.peldedex.grammartestultimate.model;

/**
 * One irregular verb: its base form (recipient), past and past participle.
 */
public class Certificate {
    private String recipient;
    private String past;
    private String pastParticiple;

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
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

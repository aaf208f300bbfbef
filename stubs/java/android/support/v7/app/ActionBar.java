package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for appcompat-v7's ActionBar: hands each call to the framework's action bar.
 */
public class ActionBar {
    private final android.app.ActionBar actionBar;

    /**
     * Forwards to the framework bar; appcompat's ActionBar is abstract.
     */
    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        actionBar.setSubtitle(subtitle);
    }

    public Context getThemedContext() {
        return actionBar.getThemedContext();
    }
}

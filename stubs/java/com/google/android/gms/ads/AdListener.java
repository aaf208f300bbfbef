package com.google.android.gms.ads;

/**
 * Stand-in for the ads service's AdListener: the stand-in views serve no ad, so it is never told
 * of one.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for the ads service's AdRequest: the ad service is not rebuilt, so a request carries
 * nothing.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

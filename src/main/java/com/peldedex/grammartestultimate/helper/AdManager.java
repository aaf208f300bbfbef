/*
 * Lazily creates one process-wide ad holder. The first getInstance call builds it and starts a
 * load, and every later call returns the same object, whatever Context it gets. showAd either
 * shows the loaded ad or, if none is ready, requests another one.
 */
package com.peldedex.grammartestultimate.helper;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps one interstitial ad for the app: showAd shows it once loaded, otherwise asks for the next.
 */
public class AdManager {
    private static AdManager instance;
    private final InterstitialAd interstitialAd;

    private AdManager(Context context) {
        // Using the application context keeps the ad from holding on to the first caller's
        // activity.
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null)
            instance = new AdManager(context);
        return instance;
    }

    public void showAd() {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
        else
            interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}

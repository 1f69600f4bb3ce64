/* Stand-in for the Google Mobile Ads SDK's InterstitialAd, with no network: loadAd loads at once and tells its listener afterwards on the main looper; show() uses the ad up. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        Log.i("Ads", "interstitial " + adUnitId + " loaded");
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded());
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // This shows the ad even when none has loaded, while the SDK's show does nothing until an
        // ad has loaded.
        loaded = false;
        Log.i("Ads", "interstitial shown");
        adListener.onAdOpened();
    }
}

// Stand-in for Google Mobile Ads' InterstitialAd: no ad service is called. A load finishes later on
// the main looper, as a real one does, and show() uses the ad up and logs that it was shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This logs and unloads even when nothing has loaded, unlike the real InterstitialAd, which
     * shows nothing until a load has finished.
     */
    public void show() {
        loaded = false;
        Log.i("Ads", "interstitial " + adUnitId + " shown");
    }
}

// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (play-services-ads, not served
// here). Ads are not rebuilt: a load fails at once with "no fill", so the ad is never loaded and show()
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(LoadAdError.noFill());
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

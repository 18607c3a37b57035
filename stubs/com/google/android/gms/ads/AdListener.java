// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (play-services-ads, not served
// here): the events of a banner, interstitial or native ad load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }
}

// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads, not served here): the
// events of a shown full-screen ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}

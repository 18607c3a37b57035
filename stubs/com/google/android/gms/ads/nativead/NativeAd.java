// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd (play-services-ads, not
// served here). No native ad is ever loaded.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}

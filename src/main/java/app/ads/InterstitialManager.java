/*
 * One shared exit interstitial lives in a static field; each loadAd call replaces it and its
 * listener. The request only starts in loadInterstitial, so it has to follow loadAd.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The exit interstitial: loadAd prepares it, loadInterstitial requests it, AdState shows it.
 */
public class InterstitialManager {
    public static InterstitialAd interstitialAd;

    public static void loadAd(Activity activity, final String adUnitId, final AdManager.AdLoadCallback callback) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        // Only closing is reported here; load success and failure reach no callback.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (callback != null) callback.onAdClosed(adUnitId);
            }
        });
    }

    /**
     * Does nothing until loadAd has created the ad.
     */
    public static void loadInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(AdManager.createRequest());
        }
    }
}

package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

/**
 * The splash interstitial: shown as soon as it loads. The splash goes on through onAdLoaded once
 * it is closed, or through onAdFailed when none loads.
 */
public class SplashAdLoader {

    public static void load(Activity activity, final String adUnitId, final AdManager.AdLoadCallback callback) {
        final InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ad.show();
            }

            @Override
            public void onAdClosed() {
                if (callback != null) callback.onAdLoaded(adUnitId);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (callback != null) callback.onAdFailed(adUnitId);
            }
        });
        ad.loadAd(AdManager.createRequest());
    }
}

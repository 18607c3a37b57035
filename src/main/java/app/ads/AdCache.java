package app.ads;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The loaded interstitial that AdManager's show calls use; null while none is loaded.
 */
public class AdCache {
    public static InterstitialAd currentAd;
}

package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The home screen's exit ad: whether it is due, and the callback told when it closes.
 */
public class AdState {
    public static AdState instance;
    public AdManager.AdLoadCallback callback;
    public AdManager adManager;
    public boolean showExitAd;
    public String tag = "";

    public static AdState getInstance() {
        if (instance == null) {
            instance = new AdState();
        }
        return instance;
    }

    /** Shows the loaded exit ad (InterstitialListener then reports onAdClosed), else onAdFailed. */
    public void requestAd(Activity activity, AdManager.AdLoadCallback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
        InterstitialAd ad = InterstitialManager.interstitialAd;
        if (ad != null && ad.isLoaded()) {
            ad.show();
        } else if (callback != null) {
            callback.onAdFailed(tag);
        }
    }
}

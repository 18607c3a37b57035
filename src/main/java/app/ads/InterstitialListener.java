package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Tells the exit ad's callback when the ad is closed. A failed load is not reported here:
 * AdState.requestAd reports onAdFailed when the ad is not loaded by then.
 */
public class InterstitialListener extends AdListener {
    public final AdState adState;

    public InterstitialListener(AdState adState) {
        this.adState = adState;
    }

    @Override
    public void onAdClosed() {
        if (adState.callback != null) {
            adState.callback.onAdClosed(adState.tag);
        }
    }
}

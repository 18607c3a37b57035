/*
 * Native ad listener for the splash screen. Loading sets the shared dialogShown flag. Closing or
 * failing both go on to SplashActivity.goToMain, so the app leaves the splash whether or not the
 * ad shows.
 */
package app.callbacks;

import app.ads.NativeAdDialog;

import com.android.piclab.SplashActivity;

public class SplashCallback implements NativeAdDialog.NativeAdListener {

    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        NativeAdDialog.dialogShown = true;
    }

    @Override
    public void onClose() {
        SplashActivity.goToMain(activity);
    }

    @Override
    public void onFailed() {
        SplashActivity.goToMain(activity);
    }
}

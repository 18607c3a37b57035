/*
 * Native ad listener for the background screen. onLoaded sets the shared
 * NativeAdDialog.dialogShown flag. onClose and onFailed both continue to
 * BackgroundActivity.launchEffects, so the flow goes on whether or not the ad is shown.
 */
package app.callbacks;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;

import com.android.piclab.BackgroundActivity;

public class BackgroundActivityCallback implements NativeAdDialog.NativeAdListener {

    public final BackgroundActivity activity;

    public BackgroundActivityCallback(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        AppUtils.noOp();
        NativeAdDialog.dialogShown = true;
    }

    @Override
    public void onClose() {
        AppUtils.noOp();
        BackgroundActivity.launchEffects(activity);
    }

    @Override
    public void onFailed() {
        AppUtils.noOp();
        BackgroundActivity.launchEffects(activity);
    }
}

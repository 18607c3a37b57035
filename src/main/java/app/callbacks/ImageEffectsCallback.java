/*
 * Native ad listener for the effects screen. Loading sets the shared dialogShown flag. Closing or
 * failing both lead to ImageEffectsActivity.onSaveRequested, so the save goes ahead either way.
 */
package app.callbacks;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;

import com.android.piclab.ImageEffectsActivity;

public class ImageEffectsCallback implements NativeAdDialog.NativeAdListener {

    public final ImageEffectsActivity activity;

    public ImageEffectsCallback(ImageEffectsActivity activity) {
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
        ImageEffectsActivity.onSaveRequested(activity);
    }

    @Override
    public void onFailed() {
        AppUtils.noOp();
        ImageEffectsActivity.onSaveRequested(activity);
    }
}

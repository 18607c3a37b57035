/*
 * Native ad listener for the drip screen. Loading marks the shared dialogShown flag. Closing and
 * failing both continue to DripActivity.captureAfterAd, so the capture happens with or without the
 * ad.
 */
package app.callbacks;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;

import com.android.piclab.DripActivity;

public class DripActivityCallback implements NativeAdDialog.NativeAdListener {

    public final DripActivity activity;

    public DripActivityCallback(DripActivity activity) {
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
        DripActivity.captureAfterAd(activity);
    }

    @Override
    public void onFailed() {
        AppUtils.noOp();
        DripActivity.captureAfterAd(activity);
    }
}

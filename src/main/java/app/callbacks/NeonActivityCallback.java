/*
 * Native ad listener for NeonActivity that retries the save once the ad dialog is gone: a close
 * and a failure both call the static retrySave with the activity, and a loaded ad sets the shared
 * dialogShown flag.
 */
package app.callbacks;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import com.android.piclab.NeonActivity;

public class NeonActivityCallback implements NativeAdDialog.NativeAdListener {
    private final NeonActivity activity;

    public NeonActivityCallback(NeonActivity activity) {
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
        NeonActivity.retrySave(activity);
    }

    @Override
    public void onFailed() {
        AppUtils.noOp();
        NeonActivity.retrySave(activity);
    }
}

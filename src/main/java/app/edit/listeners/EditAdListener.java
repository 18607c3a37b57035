/*
 * Native ad dialog callbacks for the edit screen. A loaded ad sets the shared
 * NativeAdDialog.dialogShown flag. Closing and failing both call EditActivity.runSelectedAction,
 * so the flow goes on whatever the ad outcome.
 */
package app.edit.listeners;

import com.android.videostatus.animvideo.EditActivity;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;

public class EditAdListener implements NativeAdDialog.NativeAdListener {
    public final EditActivity activity;

    public EditAdListener(EditActivity activity) {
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

        EditActivity.runSelectedAction(activity);
    }

    @Override
    public void onFailed() {
        AppUtils.noOp();

        EditActivity.runSelectedAction(activity);
    }

}

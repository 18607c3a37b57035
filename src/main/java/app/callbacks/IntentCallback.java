/*
 * Native ad listener that opens a stored Intent after the ad: whether the dialog closes or the ad
 * fails, MainActivity.startActivityAndCloseSearch gets the same intent, so the navigation does not
 * depend on the ad.
 */
package app.callbacks;

import android.content.Intent;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import com.android.piclab.MainActivity;

public class IntentCallback implements NativeAdDialog.NativeAdListener {
    private final MainActivity activity;
    private final Intent intent;

    public IntentCallback(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onLoaded() {
        AppUtils.noOp();
        // Marks the shared static flag once an ad dialog has loaded.
        NativeAdDialog.dialogShown = true;
    }

    @Override
    public void onClose() {
        AppUtils.noOp();
        activity.startActivityAndCloseSearch(intent);
    }

    @Override
    public void onFailed() {
        AppUtils.noOp();
        activity.startActivityAndCloseSearch(intent);
    }
}

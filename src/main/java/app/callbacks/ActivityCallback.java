/*
 * Native ad dialog listener for MainActivity: a loaded ad sets the shared static dialogShown flag,
 * and both a close and a failure hand control back to handleNextAction, so the pending step goes
 * on either way.
 */
package app.callbacks;

import app.ads.NativeAdDialog;
import com.android.piclab.MainActivity;

public class ActivityCallback implements NativeAdDialog.NativeAdListener {
    private final MainActivity activity;
    public ActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        NativeAdDialog.dialogShown = true;
    }

    @Override
    public void onClose() {
        activity.handleNextAction();
    }

    @Override
    public void onFailed() {
        activity.handleNextAction();
    }
}

/*
 * Native ad listener that closes SavedActivity once the ad is done: a close and a failure both
 * call finish, and a loaded ad sets the shared dialogShown flag.
 */
package app.callbacks;

import app.ads.NativeAdDialog;
import com.android.piclab.SavedActivity;

public class SavedFinishCallback implements NativeAdDialog.NativeAdListener {

    private final SavedActivity activity;

    public SavedFinishCallback(SavedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        NativeAdDialog.dialogShown = true;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onFailed() {
        activity.finish();
    }
}

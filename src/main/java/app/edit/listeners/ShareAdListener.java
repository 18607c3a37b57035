/*
 * Ends the share flow after the native ad dialog. A close and a failed load both call
 * finishAllActivities on the share screen. A loaded ad sets the static dialogShown flag, which is
 * shared with the other ad listeners.
 */
package app.edit.listeners;

import com.android.videostatus.animvideo.ShareVideoActivity;

import app.ads.NativeAdDialog;

/**
 * After the native ad dialog the share screen and the editor close.
 */
public class ShareAdListener implements NativeAdDialog.NativeAdListener {
    public final ShareVideoActivity activity;

    public ShareAdListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        NativeAdDialog.dialogShown = true;
    }

    @Override
    public void onClose() {
        ShareVideoActivity.finishAllActivities(activity);
    }

    @Override
    public void onFailed() {
        ShareVideoActivity.finishAllActivities(activity);
    }
}

/*
 * Native ad dialog callbacks for the main video screen. A loaded ad sets the shared
 * NativeAdDialog.dialogShown flag, and both close and failure call
 * VideoMainActivity.navigateFromStatic, so navigation goes on whichever way the ad ends.
 */
package app.edit.listeners;

import com.android.videostatus.animvideo.VideoMainActivity;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;

public class VideoMainAdListener implements NativeAdDialog.NativeAdListener {
    public final VideoMainActivity activity;

    public VideoMainAdListener(VideoMainActivity activity) {this.activity = activity;}

    @Override
    public void onLoaded() {
        AppUtils.noOp();

        NativeAdDialog.dialogShown = true;
    }

    @Override
    public void onClose() {
        AppUtils.noOp();

        VideoMainActivity.navigateFromStatic(activity);
    }

    @Override
    public void onFailed() {
        AppUtils.noOp();

        VideoMainActivity.navigateFromStatic(activity);
    }
}

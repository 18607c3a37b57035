/*
 * Receives the native ad dialog's outcome for one tapped video and opens that video whatever the
 * outcome: loaded, closed or failed. onLoaded also sets NativeAdDialog.dialogShown to true before
 * opening, and openVideo then resets it to false.
 */
package app.media.adapter;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;

public class VideoViewerCallback implements NativeAdDialog.NativeAdListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoViewerCallback(VideoAdapter videoAdapter, int position) {
        this.adapter = videoAdapter;
        this.position = position;
    }

    @Override
    public void onLoaded() {
        AppUtils.noOp();
        NativeAdDialog.dialogShown = true;
        VideoAdapter.openVideo(adapter, position);
    }

    @Override
    public void onClose() {
        AppUtils.noOp();
        VideoAdapter.openVideo(adapter, position);
    }

    @Override
    public void onFailed() {
        AppUtils.noOp();
        VideoAdapter.openVideo(adapter, position);
    }
}

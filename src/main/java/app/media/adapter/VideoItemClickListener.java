/*
 * Handles a tap on a video row by calling AdManager.checkAd under the key mVidCreation. If it
 * reports a dialog to show, a native ad dialog opens with a VideoViewerCallback. On failure, or
 * once the ad closes, the video opens directly.
 */
package app.media.adapter;

import android.view.View;

import app.ads.AdManager;
import app.ads.NativeAdDialog;

public class VideoItemClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoItemClickListener(VideoAdapter videoAdapter, int position) {
        this.adapter = videoAdapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {

        AdManager.checkAd(adapter.context, new AdManager.AdCallback() {
            @Override
            public void onShowDialog(String msg) {
                NativeAdDialog.showDialog(adapter.context, new VideoViewerCallback(adapter, position));
            }

            @Override
            public void onAdFailed(String msg) {
                VideoAdapter.openVideo(adapter, position);
            }

            @Override
            public void onAdClosed(String msg) {
                VideoAdapter.openVideo(adapter, position);
            }
        }, "mVidCreation");
    }

}

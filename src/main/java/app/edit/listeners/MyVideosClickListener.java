/*
 * Click handler for the My Videos entry that routes through an interstitial ad. On onShowDialog it
 * sets targetScreen to "MyVideos" and opens the native ad dialog with a VideoMainAdListener, which
 * calls VideoMainActivity.navigateFromStatic once that dialog closes or fails. A failed or closed
 * interstitial opens MyVideosActivity directly.
 */
package app.edit.listeners;

import android.view.View;

import com.android.videostatus.animvideo.MyVideosActivity;
import com.android.videostatus.animvideo.VideoMainActivity;

import app.ads.AdManager;
import app.ads.NativeAdDialog;

public class MyVideosClickListener implements View.OnClickListener {
    public final VideoMainActivity activity;

    public MyVideosClickListener(VideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.showInterstitial(activity, new AdManager.AdCallback() {
            @Override
            public void onShowDialog(String placementId) {
                activity.targetScreen = "MyVideos";

                NativeAdDialog.showDialog(
                        activity,
                        new VideoMainAdListener(activity)
                );
            }

            @Override
            public void onAdFailed(String placementId) {
                activity.openActivity(MyVideosActivity.class);
            }

            @Override
            public void onAdClosed(String placementId) {
                activity.openActivity(MyVideosActivity.class);
            }
        }, "MyVideos");
    }
}

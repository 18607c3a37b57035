/*
 * Runnable that makes the edit screen's toolbar, Lottie view and main layout visible again and
 * gives the Lottie view a white background. It then sends sharing of the given path through an
 * interstitial ad, whose callback decides whether the share screen opens now or the native ad
 * dialog comes first.
 */
package app.edit.listeners;

import android.view.View;

import com.android.videostatus.animvideo.EditActivity;
import com.picslab.neon.drips.bgchanger.R;

import app.ads.AdManager;

public class ShareRunnable implements Runnable {
    public final EditActivity activity;
    public final String path;

    public ShareRunnable(EditActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
    @Override
    public void run() {
        // All three views are restored before the ad request, so the screen is back in place
        // whichever branch the ad callback takes.
        activity.toolbar.setVisibility(View.VISIBLE);
        activity.lottieView.setVisibility(View.VISIBLE);
        activity.mainLayout.setVisibility(View.VISIBLE);
        activity.lottieView.setBackgroundColor(activity.getResources().getColor(R.color.white));

        // A completed ad records "share" as pending and shows the native ad dialog. A failed or closed ad
        // opens the share screen directly with path.
        AdManager.showInterstitial(activity, new AdManager.AdCallback() {
            @Override
            public void onShowDialog(String placementId) {
                activity.pendingAction = "share";
                EditActivity.showNativeAdDialog(activity);
            }

            @Override
            public void onAdFailed(String placementId) {
                EditActivity.openShareScreen(activity, path);
            }

            @Override
            public void onAdClosed(String placementId) {
                EditActivity.openShareScreen(activity, path);
            }
        }, "Share");
    }
}

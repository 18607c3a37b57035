/*
 * Ad callback for opening the video status screen: when the ad manager asks for a dialog, it
 * stores "video" as nextAction and shows the ad; an ad failure or close opens that screen
 * directly.
 */
package app.callbacks;

import app.ads.AdManager;
import com.android.piclab.MainActivity;

public class VideoSelectCallback implements AdManager.AdCallback {
    private final MainActivity activity;

    public VideoSelectCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowDialog(String message) {
        activity.nextAction = "video";
        activity.showAdThenNext();
    }

    @Override
    public void onAdFailed(String error) {
        activity.openVideoStatus();
    }

    @Override
    public void onAdClosed(String message) {
        activity.openVideoStatus();
    }
}

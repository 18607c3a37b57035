/*
 * Ad callback for opening template selection: when the ad manager asks for a dialog, it stores
 * "template" as nextAction and shows the ad; an ad failure or close opens template selection
 * directly.
 */
package app.callbacks;

import app.ads.AdManager;
import com.android.piclab.MainActivity;

public class TemplateSelectCallback implements AdManager.AdCallback {
    private final MainActivity activity;

    public TemplateSelectCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowDialog(String message) {
        activity.nextAction = "template";
        activity.showAdThenNext();
    }

    @Override
    public void onAdFailed(String error) {
        activity.openTemplateSelection();
    }

    @Override
    public void onAdClosed(String message) {
        activity.openTemplateSelection();
    }
}

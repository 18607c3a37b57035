package app.callbacks;

import app.ads.AdManager;
import com.android.piclab.MainActivity;

public class TemplateSelectCallback implements AdManager.AdCallback {
    private final MainActivity activity;

    public TemplateSelectCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        // Set before the ad call so the follow-up step sees "template". On failure or cancel,
        // templates open directly without an ad.
        activity.nextAction = "template";
        MainActivity.showAdThenNextStatic(activity);
    }

    @Override
    public void onFailure(String error) {
        MainActivity.openTemplatesStatic(activity);
    }

    @Override
    public void onCancel(String message) {
        MainActivity.openTemplatesStatic(activity);
    }
}

package app.callbacks;

import app.ads.AdManager;
import com.android.piclab.MainActivity;

public class VideoSelectCallback implements AdManager.AdCallback {
    private final MainActivity activity;

    public VideoSelectCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.nextAction = "video";
        MainActivity.showAdThenNextStatic(activity);
    }

    @Override
    public void onFailure(String error) {
        MainActivity.openVideoStatusStatic(activity);
    }

    @Override
    public void onCancel(String message) {
        MainActivity.openVideoStatusStatic(activity);
    }
}

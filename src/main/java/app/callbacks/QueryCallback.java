package app.callbacks;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import com.android.piclab.MainActivity;

/**
 * Shares the image for query once the ad dialog goes away, whether it was closed or failed to
 * load.
 */
public class QueryCallback implements NativeAdDialog.NativeAdListener {

    private final MainActivity activity;
    private final String query;

    public QueryCallback(MainActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onLoaded() {
        AppUtils.noOp();
        NativeAdDialog.dialogShown = true;
    }

    @Override
    public void onClose() {
        AppUtils.noOp();
        // If the adapter does not exist yet, nothing is shared.
        if (activity.myCreationsAdapter != null) {
            activity.myCreationsAdapter.shareImage(query);
        }
    }

    @Override
    public void onFailed() {
        AppUtils.noOp();
        if (activity.myCreationsAdapter != null) {
            activity.myCreationsAdapter.shareImage(query);
        }
    }
}

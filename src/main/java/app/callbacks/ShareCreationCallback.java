/*
 * Native ad listener tied to MainActivity; the image path to share is fixed when the callback is
 * built.
 */
package app.callbacks;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import com.android.piclab.MainActivity;

/**
 * Shares the image at imagePath once the ad dialog goes away, whether it was closed or failed to
 * load.
 */
public class ShareCreationCallback implements NativeAdDialog.NativeAdListener {

    private final MainActivity activity;
    private final String imagePath;

    public ShareCreationCallback(MainActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onLoaded() {
        AppUtils.noOp();
        // Sets the shared static flag as soon as the ad has loaded.
        NativeAdDialog.dialogShown = true;
    }

    @Override
    public void onClose() {
        AppUtils.noOp();
        // Skipped when the activity has no creations adapter, so the ad ends without a share
        // rather than with a NullPointerException.
        if (activity.myCreationsAdapter != null) {
            activity.myCreationsAdapter.shareImage(imagePath);
        }
    }

    @Override
    public void onFailed() {
        AppUtils.noOp();
        if (activity.myCreationsAdapter != null) {
            activity.myCreationsAdapter.shareImage(imagePath);
        }
    }
}

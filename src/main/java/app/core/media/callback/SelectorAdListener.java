/*
 * Moves the image picker on to the editor once the native ad dialog is done. A close and a failed
 * load both call startEditActivity with the activity's selectedImages. A loaded ad only sets the
 * static dialogShown flag.
 */
package app.core.media.callback;

import com.android.videostatus.animvideo.ImagesSelectorActivity;

import app.ads.NativeAdDialog;

/**
 * After the native ad dialog the picker goes on to the editor.
 */
public class SelectorAdListener implements NativeAdDialog.NativeAdListener {
    public final ImagesSelectorActivity activity;

    public SelectorAdListener(ImagesSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        NativeAdDialog.dialogShown = true;
    }

    @Override
    public void onClose() {
        ImagesSelectorActivity.startEditActivity(activity, activity.selectedImages);
    }

    @Override
    public void onFailed() {
        ImagesSelectorActivity.startEditActivity(activity, activity.selectedImages);
    }
}

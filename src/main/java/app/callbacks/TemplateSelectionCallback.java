/*
 * Native ad listener for template selection. Loading sets the shared dialogShown flag. Closing or
 * failing both call TemplateSelectionActivity.callProceedAfterDownload, so the flow continues
 * after the ad ends or fails to load.
 */
package app.callbacks;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;

import com.android.piclab.TemplateSelectionActivity;

public class TemplateSelectionCallback implements NativeAdDialog.NativeAdListener {

    public final TemplateSelectionActivity activity;

    public TemplateSelectionCallback(TemplateSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        AppUtils.noOp();
        NativeAdDialog.dialogShown = true;
    }

    @Override
    public void onClose() {
        AppUtils.noOp();
        TemplateSelectionActivity.callProceedAfterDownload(activity);
    }

    @Override
    public void onFailed() {
        AppUtils.noOp();
        TemplateSelectionActivity.callProceedAfterDownload(activity);
    }
}

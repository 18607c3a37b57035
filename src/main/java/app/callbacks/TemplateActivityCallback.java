/*
 * Native ad listener for the template screen. Loading sets the shared dialogShown flag. Closing or
 * failing both call TemplateActivity.saveTemplate, so the save runs with or without the ad.
 */
package app.callbacks;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;

import com.android.piclab.TemplateActivity;

public class TemplateActivityCallback implements NativeAdDialog.NativeAdListener {

    public final TemplateActivity activity;

    public TemplateActivityCallback(TemplateActivity activity) {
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
        TemplateActivity.saveTemplate(activity);
    }

    @Override
    public void onFailed() {
        AppUtils.noOp();
        TemplateActivity.saveTemplate(activity);
    }
}

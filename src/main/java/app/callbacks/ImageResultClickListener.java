/*
 * Returns the chosen image to the caller of SelectImageActivity through its static instance. A
 * valid path is set as RESULT_OK with the path in the "result" extra. A null model or empty path
 * gives RESULT_CANCELED. The activity finishes in both cases. Rapid repeat taps are dropped by
 * AppUtils.isFastClick, and nothing happens if the instance is null.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ads2.AppFileProvider;
import app.ads2.AppUtils;

import com.android.model.ImageModel;
import com.android.piclab.SelectImageActivity;

import java.io.File;

public class ImageResultClickListener implements View.OnClickListener {

    public final ImageModel model;

    public ImageResultClickListener(SelectImageActivity.ImageGridAdapter adapter, ImageModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }

        Activity activity = SelectImageActivity.instance;
        if (activity != null) {
            // The model is checked here rather than in the constructor, so a row bound to a null
            // model still closes the picker.
            if (model == null || AppUtils.isNullOrEmpty(model.getFilePath())) {
                activity.setResult(Activity.RESULT_CANCELED, new Intent());
                activity.finish();
            } else {
                AppFileProvider.toUri(activity, new File(model.getFilePath()));
                Intent intent = new Intent();
                intent.putExtra("result", model.getFilePath());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}

package app.edit.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.android.videostatus.animvideo.CropActivity;
import com.yalantis.ucrop.callback.BitmapCropCallback;

/**
 * Returns the cropped file's path under "path" with RESULT_OK.
 */
public class CropCallback implements BitmapCropCallback {
    public final CropActivity activity;

    public CropCallback(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        Intent intent = new Intent();
        intent.putExtra("path", CropActivity.outputFilePathOf(activity));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onCropFailure(Throwable t) {
        Toast.makeText(activity, "Crop failed", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Finishes the crop screen once uCrop has written the cropped file. Flip and mirror are shown on
 * cropImageView only as view rotations, so they are baked into that file here. The output path
 * then goes back to the caller with RESULT_OK and the activity finishes. An error while re-saving
 * goes to onCropFailure, which only shows a toast.
 */
package app.edit.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.widget.Toast;

import com.android.videostatus.animvideo.CropActivity;
import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;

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
        // The crop follows the image matrix alone, so the flip and mirror that CropActivity shows
        // by turning the view are applied to the saved file here.
        boolean flip = activity.cropImageView.getRotationX() != 0, mirror = activity.cropImageView.getRotationY() != 0;
        if (flip || mirror) {
            try {
                Bitmap cropped = BitmapFactory.decodeFile(resultUri.getPath());
                Matrix matrix = new Matrix();
                // A scale of -1 reverses an axis: mirror alone gives setScale(-1, 1) (left-right),
                // flip alone gives setScale(1, -1) (upside down), and both give a half turn.
                matrix.setScale(mirror ? -1 : 1, flip ? -1 : 1);
                FileOutputStream out = new FileOutputStream(resultUri.getPath());
                // The result overwrites the same file as PNG, so the path returned below points at
                // the flipped image.
                Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true).compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                onCropFailure(e);
                // Returning here leaves the activity open with no result set.
                return;
            }
        }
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

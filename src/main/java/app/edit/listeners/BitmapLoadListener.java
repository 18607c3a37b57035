package app.edit.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.videostatus.animvideo.VideoMainActivity;

import java.io.File;

import app.util.Utils;

/**
 * Loads a bitmap for a request from imagesPath, named by the asset's file name.
 */
public class BitmapLoadListener implements com.airbnb.lottie.ImageAssetDelegate {
    public final VideoMainActivity activity;

    public BitmapLoadListener(VideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap fetchBitmap(com.airbnb.lottie.LottieImageAsset request) {
        String id = request.getId();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(activity.imagesPath + File.separator + request.getFileName(), options);
            // The scaled bitmap reaches the view only through loadingAnimation.updateBitmap under the
            // asset id. This method returns null in every case.
            bitmap = Utils.scaleBitmap(bitmap, request.getHeight(), request.getWidth());
            activity.loadingAnimation.updateBitmap(id, bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

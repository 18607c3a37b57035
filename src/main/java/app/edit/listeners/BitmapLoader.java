package app.edit.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.Utils;

import com.android.videostatus.animvideo.EditActivity;

import java.io.File;

/**
 * Class loading bitmap to Lottie object
 */
public class BitmapLoader implements com.airbnb.lottie.ImageAssetDelegate {

    public final EditActivity activity;

    /**
     * Constructor.
     * @param activity EditActivity
     */
    public BitmapLoader(EditActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads and scales the bitmap of an image asset and hands it to the Lottie view.
     * @param request The image asset to load.
     * @return Always null; the bitmap is set on the view directly.
     */
    @Override
    public Bitmap fetchBitmap(com.airbnb.lottie.LottieImageAsset request) {
        String key = request.getId();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        try {
            // The file is looked up by the asset's file name inside imageFolderPath. decodeFile returns null
            // for a missing or unreadable file. Any exception on the way is only logged, so that
            // asset gets no bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(this.activity.imageFolderPath + File.separator + request.getFileName(), options);
            Bitmap scaleBitmap = Utils.scaleBitmap(bitmap, request.getHeight(), request.getWidth());
            this.activity.lottieView.updateBitmap(key, scaleBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

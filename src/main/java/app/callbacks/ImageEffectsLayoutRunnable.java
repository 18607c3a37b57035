package app.callbacks;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import app.ads2.AppUtils;

import com.android.piclab.BitmapObserver;

/**
 * Sizes the image view to its container once layout has measured the container, and lays it out
 * again at once with the new size.
 */
public class ImageEffectsLayoutRunnable implements Runnable {

    public final BitmapObserver bitmapObserver;
    public final Bitmap bitmap;

    public ImageEffectsLayoutRunnable(BitmapObserver bitmapObserver, Bitmap bitmap) {
        this.bitmapObserver = bitmapObserver;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        bitmapObserver.activity.mLnrMain.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first so this runs once. Measured sizes are
                        // valid only after layout.
                        bitmapObserver.activity.mLnrMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = bitmapObserver.activity.mLnrMain.getMeasuredWidth();
                        int height = bitmapObserver.activity.mLnrMain.getMeasuredHeight();

                        AppUtils.noOp();
                        bitmap.getWidth();
                        bitmap.getHeight();

                        // Width always matches the container. Height is capped only when the
                        // bitmap is taller: a 2000 px bitmap in a 1500 px container gets 1500.
                        bitmapObserver.activity.ivImage.getLayoutParams().width = width;
                        if (bitmap.getHeight() > height) {
                            bitmapObserver.activity.ivImage.getLayoutParams().height = height;
                        }
                        // Changed layout params take effect only at the next layout pass, so one
                        // is asked for now: until then the picture (and the sticker view sized
                        // by it) would keep the bitmap's own size.
                        bitmapObserver.activity.ivImage.requestLayout();

                        bitmapObserver.activity.ivImage.requestFocus();
                        bitmapObserver.activity.paused = true;
                    }
                });
    }
}

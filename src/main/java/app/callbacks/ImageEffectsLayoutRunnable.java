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

    public final BitmapObserver holder;
    public final Bitmap bitmap;

    public ImageEffectsLayoutRunnable(BitmapObserver holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        holder.activity.mLnrMain.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first so this runs once. Measured sizes are
                        // valid only after layout.
                        holder.activity.mLnrMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = holder.activity.mLnrMain.getMeasuredWidth();
                        int height = holder.activity.mLnrMain.getMeasuredHeight();

                        AppUtils.noOp();
                        bitmap.getWidth();
                        bitmap.getHeight();

                        // Width always matches the container. Height is capped only when the
                        // bitmap is taller: a 2000 px bitmap in a 1500 px container gets 1500.
                        holder.activity.ivImage.getLayoutParams().width = width;
                        if (bitmap.getHeight() > height) {
                            holder.activity.ivImage.getLayoutParams().height = height;
                        }
                        // Changed layout params take effect only at the next layout pass, so one
                        // is asked for now: until then the picture (and the sticker view sized
                        // by it) would keep the bitmap's own size.
                        holder.activity.ivImage.requestLayout();

                        holder.activity.ivImage.requestFocus();
                        holder.activity.paused = true;
                    }
                });
    }
}

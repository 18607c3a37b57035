/*
 * Double-tap handler that mirrors the selected sticker horizontally, ignoring move and release. It
 * writes the sticker's centre into the view's shared midPoint, pre-scales the sticker matrix by -1
 * on x around that point, toggles flippedHorizontally so getPoints reports swapped corners, and
 * invalidates the view to redraw; with no selected sticker nothing happens.
 */
package app.sticker;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.ads2.AppUtils;
import app.callbacks.ImageEffectsStickerListener;
import com.android.stickerView.StickerView;

public class FlipListener implements StickerListener {

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onDoubleTap(StickerView stickerView, MotionEvent event) {
        AppUtils.noOp();
        Sticker sticker = StickerView.currentSticker;
        if (sticker != null) {
            // getCenter gives sticker-local coordinates, which fits preScale because it applies
            // before the existing transform.
            sticker.getCenter(stickerView.midPoint);
            Matrix matrix = sticker.matrix;
            PointF midPoint = stickerView.midPoint;
            // Mirror horizontally around the sticker's centre
            matrix.preScale(-1.0f, 1.0f, midPoint.x, midPoint.y);
            sticker.flippedHorizontally ^= true;
            StickerView.OnStickerOperationListener listener = stickerView.onStickerOperationListener;
            if (listener != null) {
                // Only the type check is done; the cast result is not used
                ImageEffectsStickerListener effectsListener = (ImageEffectsStickerListener) listener;
            }
            stickerView.invalidate();
        }
    }
}

/*
 * Scales and rotates the selected sticker from one pointer: on move, the distance and angle from
 * the view's midPoint to the touch are compared with the view's oldDistance and oldRotation. The
 * view's saved matrix, scaled by the distance ratio and rotated by the angle change around
 * midPoint, replaces the sticker's matrix, so each move applies from the saved state rather than
 * accumulating.
 */
package app.sticker;

import android.view.MotionEvent;

import app.callbacks.ImageEffectsStickerListener;
import com.android.stickerView.StickerView;

public class ZoomRotateListener implements StickerListener{
    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {
        if (StickerView.currentSticker != null) {
            final float newDistance = stickerView.calculateDistance(stickerView.midPoint.x, stickerView.midPoint.y, event.getX(), event.getY());
            final float newRotation = stickerView.calculateRotation(stickerView.midPoint.x, stickerView.midPoint.y, event.getX(), event.getY());
            stickerView.tempMatrix.set(stickerView.matrix);
            // oldDistance 100 and newDistance 150 scale by 1.5 about midPoint; an oldDistance of
            // zero makes the ratio infinite.
            stickerView.tempMatrix.postScale(newDistance / stickerView.oldDistance, newDistance / stickerView.oldDistance, stickerView.midPoint.x, stickerView.midPoint.y);
            stickerView.tempMatrix.postRotate(newRotation - stickerView.oldRotation, stickerView.midPoint.x, stickerView.midPoint.y);
            StickerView.currentSticker.matrix.set(stickerView.tempMatrix);
        }
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onDoubleTap(StickerView stickerView, MotionEvent e) {
        if (stickerView.getOnStickerOperationListener() != null) {
            StickerView.OnStickerOperationListener listener = stickerView.getOnStickerOperationListener();
            stickerView.getCurrentSticker();
            // Only the type check is done; the cast result is not used
            ImageEffectsStickerListener effectsListener = (ImageEffectsStickerListener) listener;
        }
    }
}

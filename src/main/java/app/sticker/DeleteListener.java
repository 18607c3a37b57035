/*
 * Touch handler that ignores move and release events and, on a double tap, removes whichever
 * sticker StickerView holds in its static currentSticker.
 */
package app.sticker;

import android.view.MotionEvent;

import com.android.stickerView.StickerView;

public class DeleteListener implements StickerListener {
    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onDoubleTap(StickerView stickerView, MotionEvent event) {
        stickerView.removeSticker(StickerView.currentSticker);
    }
}

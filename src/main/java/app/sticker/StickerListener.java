/*
 * Callback contract for sticker touch gestures, each given the owning StickerView and the
 * triggering MotionEvent.
 */
package app.sticker;

import android.view.MotionEvent;

import com.android.stickerView.StickerView;

public interface StickerListener {
    void onMove(final StickerView stickerView, final MotionEvent event);
    void onUp(final StickerView stickerView, final MotionEvent event);
    void onDoubleTap(final StickerView stickerView, final MotionEvent event);
}

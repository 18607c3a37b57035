/*
 * DrawableSticker that is also a StickerListener, forwarding move, release and double-tap events
 * to its listener field and doing nothing while that field is null. It also carries a corner
 * value, a minimum size and offsets, which this class only stores.
 */
package app.sticker;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.android.stickerView.StickerView;

public class ListenerSticker extends DrawableSticker implements StickerListener
{
    public float minSize = 30.0f;
    public float offsetX;
    public float offsetY;
    /**
     * Delegate for all three events; assigning a FlipListener, DeleteListener or
     * ZoomRotateListener sets what touching this sticker does.
     */
    public StickerListener listener;
    public int corner = 0;

    /**
     * Only corner is set here; minSize and the offsets keep their defaults.
     */
    public ListenerSticker(Drawable drawable,int corner) {
        super(drawable);
        this.corner=corner;
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {
        if (listener != null)
            listener.onMove(stickerView,event);
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        if (listener != null)
            listener.onUp(stickerView,event);
    }

    @Override
    public void onDoubleTap(StickerView stickerView, MotionEvent event) {
        if (listener != null)
            listener.onDoubleTap(stickerView,event);
    }
}

/*
 * Sticker backed by a Drawable, sized by the drawable's intrinsic width and height and drawn
 * through the sticker's matrix.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    public Drawable drawable;
    public Rect realBounds;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Bounds are taken once here; a drawable with no intrinsic size reports -1, which yields
        // an empty rectangle.
        realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving before concat and restoring after keeps this sticker's transform from affecting
        // later drawing on the same canvas.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();

    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}

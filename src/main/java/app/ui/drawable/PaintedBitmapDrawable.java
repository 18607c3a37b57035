/*
 * Wraps a Bitmap as a Drawable. The bitmap is stretched to fill the bounds when bounds are set, or
 * drawn at natural size from the top-left corner when they are empty. Size reporting uses the
 * width and height read in the constructor. Alpha and colour-filter changes go to the single Paint
 * that draw uses.
 */
package app.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PaintedBitmapDrawable extends Drawable {
    public Bitmap bitmap;
    public Paint paint;
    public int width, height;

    /**
     * The bitmap must be non-null, or getWidth throws. Width and height are read only here, so
     * assigning a different bitmap to the field later leaves the reported sizes unchanged.
     */
    public PaintedBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        width = bitmap.getWidth();
        height = this.bitmap.getHeight();
        Paint paint = new Paint();
        this.paint = paint;
        paint.setDither(true);
        // Filtering smooths the bitmap when bounds scale it, and dithering applies when colour
        // depth is reduced.
        this.paint.setFilterBitmap(true);
    }

    public void draw(Canvas canvas) {
        Bitmap bitmap = this.bitmap;
        // A null or recycled bitmap draws nothing instead of failing on the canvas.
        if (bitmap != null && !bitmap.isRecycled()) {
            Rect bounds = getBounds();
            if (!bounds.isEmpty())
                canvas.drawBitmap(this.bitmap, null, bounds, this.paint);
            else
                canvas.drawBitmap(this.bitmap, 0f, 0f, this.paint);
        }
    }

    public int getIntrinsicHeight() {
        return height;
    }

    public int getIntrinsicWidth() {
        return width;
    }

    public int getMinimumHeight() {
        return height;
    }

    public int getMinimumWidth() {
        return width;
    }

    public int getOpacity() {
        // Always reports TRANSLUCENT, whether or not the bitmap has transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter filter) {
        this.paint.setColorFilter(filter);
    }
}

package app.ads2;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that lays its bitmap out by a display type. FIT_TO_SCREEN scales the bitmap to fit
 * the view and centres it.
 */
public class DragView extends AppCompatImageView {

    public enum DisplayType {
        FIT_TO_SCREEN
    }

    public DisplayType displayType;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        requestLayout();
    }

    /**
     * Bitmap-to-view matrix for the current size. Identity before layout or without a bitmap.
     */
    public Matrix getImageViewMatrix() {
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        if (drawable != null && displayType == DisplayType.FIT_TO_SCREEN && getWidth() > 0 && getHeight() > 0) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            float scale = Math.min(getWidth() / (float) w, getHeight() / (float) h);
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        }
        return matrix;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setImageMatrix(getImageViewMatrix());
    }
}

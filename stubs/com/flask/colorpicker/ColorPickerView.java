// Stand-in for the QuadFlask colour picker (not served here): a square view showing the colour
// wheel; touching it picks the colour under the finger, marks it and tells the listeners.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    public ColorWheelRenderer renderer = ColorWheelRendererBuilder.getRenderer(WHEEL_TYPE.FLOWER);
    public int density = 10;
    public int selectedColor = Color.WHITE;
    public final List<OnColorSelectedListener> listeners = new ArrayList<>();
    public final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only this constructor exists here, so the view can be built in code but not inflated from a
     * layout file, since Android's inflater needs a (Context, AttributeSet) constructor, which the
     * library's view provides.
     */
    public ColorPickerView(Context context) {
        super(context);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.BLACK);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (size == 0) {
            size = (int) (280 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(size, size);
    }

    public float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        renderer.draw(canvas, cx, cy, radius(), density);
        // the picked colour is ringed where it lies on the wheel
        float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);
        float r = radius() * hsv[1] * (density - 1) / density;
        canvas.drawCircle(cx + (float) (r * Math.cos(Math.toRadians(hsv[0]))), cy + (float) (r * Math.sin(Math.toRadians(hsv[0]))),
                renderer.dotRadius(density - 1, density, radius()) + markerPaint.getStrokeWidth(), markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            selectedColor = renderer.colorAt(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f, radius(), density);
            invalidate();
            if (action == MotionEvent.ACTION_UP) {
                for (OnColorSelectedListener listener : listeners) {
                    listener.onColorSelected(selectedColor);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

// Stand-in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar, not served here): a bar with
// two thumbs choosing a range between a minimum and a maximum, optionally a fixed distance apart,
// reporting whole-number (Long) values. Only the members the app calls.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {
    float absoluteMin = 0f, absoluteMax = 100f, minStart = 0f, maxStart = 100f, fixGap = 0f;
    float selectedMin = 0f, selectedMax = 100f;
    boolean draggingMin;
    OnRangeSeekbarChangeListener changeListener;
    OnRangeSeekbarFinalValueListener finalValueListener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float thumbRadius;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * The attributes only reach View here, so a range, gap or colours set in layout XML have no
     * effect in this stub, and the bar is always drawn grey with an orange range.
     * CrystalRangeSeekbar reads such settings from its XML attributes. Here only the setters
     * followed by apply change the range.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (thumbRadius * 3));
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        absoluteMin = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        absoluteMax = value;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        minStart = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        maxStart = value;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float gap) {
        fixGap = gap;
        return this;
    }

    /** Takes the values set above into use. */
    public void apply() {
        selectedMin = clamp(minStart);
        selectedMax = clamp(maxStart);
        if (fixGap > 0) {
            moveMin(selectedMin);
        }
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        if (listener != null) listener.valueChanged((long) Math.round(selectedMin), (long) Math.round(selectedMax));
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    float clamp(float value) {
        return Math.max(absoluteMin, Math.min(absoluteMax, value));
    }

    void moveMin(float value) {
        selectedMin = clamp(value);
        if (fixGap > 0) {
            selectedMin = Math.max(absoluteMin, Math.min(selectedMin, absoluteMax - fixGap));
            selectedMax = clamp(selectedMin + fixGap);
        } else {
            selectedMin = Math.min(selectedMin, selectedMax);
        }
    }

    void moveMax(float value) {
        selectedMax = clamp(value);
        if (fixGap > 0) {
            selectedMax = Math.min(absoluteMax, Math.max(selectedMax, absoluteMin + fixGap));
            selectedMin = clamp(selectedMax - fixGap);
        } else {
            selectedMax = Math.max(selectedMax, selectedMin);
        }
    }

    float toX(float value) {
        float span = absoluteMax - absoluteMin;
        float fraction = span <= 0 ? 0 : (value - absoluteMin) / span;
        return thumbRadius + fraction * (getWidth() - 2 * thumbRadius);
    }

    float toValue(float x) {
        float width = getWidth() - 2 * thumbRadius;
        float fraction = width <= 0 ? 0 : Math.max(0f, Math.min(1f, (x - thumbRadius) / width));
        return absoluteMin + fraction * (absoluteMax - absoluteMin);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(value - selectedMin) <= Math.abs(value - selectedMax);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) moveMin(value); else moveMax(value);
                if (changeListener != null) changeListener.valueChanged((long) Math.round(selectedMin), (long) Math.round(selectedMax));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (finalValueListener != null) finalValueListener.finalValue((long) Math.round(selectedMin), (long) Math.round(selectedMax));
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, thumbRadius, paint);
        canvas.drawCircle(toX(selectedMax), y, thumbRadius, paint);
    }
}

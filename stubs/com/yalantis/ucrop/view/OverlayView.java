// Stand-in for uCrop's OverlayView (com.github.yalantis:ucrop, not served here): dims what lies
// outside the crop frame and outlines the frame.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class OverlayView extends View {
    float targetAspectRatio = 1f;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context) {
        super(context);
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        invalidate();
    }

    /** The crop frame: the largest rectangle of the ratio inside the view less a margin, centred. */
    static RectF cropRect(View view, float ratio) {
        float margin = 16 * view.getResources().getDisplayMetrics().density;
        float w = view.getWidth() - 2 * margin, h = view.getHeight() - 2 * margin;
        if (w <= 0 || h <= 0 || ratio <= 0) return new RectF(0, 0, view.getWidth(), view.getHeight());
        float frameW = Math.min(w, h * ratio), frameH = frameW / ratio;
        float left = (view.getWidth() - frameW) / 2, top = (view.getHeight() - frameH) / 2;
        return new RectF(left, top, left + frameW, top + frameH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF frame = cropRect(this, targetAspectRatio);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
    }
}

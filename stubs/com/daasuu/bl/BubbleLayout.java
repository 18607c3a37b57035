// Stand-in for BubbleLayout (com.daasuu:BubbleLayout, not served here): a FrameLayout drawn as a
// rounded bubble with an arrow on one side; the arrow's room is kept as padding on that side.
// Only the members the app calls.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    ArrowDirection arrowDirection = ArrowDirection.LEFT;
    final float arrowWidth, arrowHeight, arrowPosition, cornersRadius, strokeWidth;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Path path = new Path();

    public BubbleLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes only reach FrameLayout here, so arrow size, arrow position, corners, stroke,
     * colour and direction set in layout XML are ignored in this stub. Sizes are fixed multiples
     * of density, the stroke is 0 and the fill is white. BubbleLayout reads these from its XML
     * attributes.
     */
    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arrowWidth = 8 * density;
        arrowHeight = 8 * density;
        arrowPosition = 12 * density;
        cornersRadius = 8 * density;
        strokeWidth = 0;
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
        addArrowPadding();
    }

    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    public float getArrowHeight() {
        return arrowHeight;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /** Points the arrow to the given side and gives that side the arrow's room as padding. */
    public BubbleLayout setArrowDirection(ArrowDirection direction) {
        arrowDirection = direction;
        addArrowPadding();
        invalidate();
        return this;
    }

    void addArrowPadding() {
        int left = getPaddingLeft(), top = getPaddingTop(), right = getPaddingRight(), bottom = getPaddingBottom();
        switch (arrowDirection) {
            case LEFT: case LEFT_CENTER: left += arrowWidth; break;
            case RIGHT: case RIGHT_CENTER: right += arrowWidth; break;
            case TOP: case TOP_CENTER: top += arrowHeight; break;
            default: bottom += arrowHeight; break;
        }
        int stroke = (int) strokeWidth;
        setPadding(left + stroke, top + stroke, right + stroke, bottom + stroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        RectF body = new RectF(0, 0, w, h);
        path.reset();
        boolean centre = arrowDirection.ordinal() >= ArrowDirection.LEFT_CENTER.ordinal();
        switch (arrowDirection) {
            case LEFT: case LEFT_CENTER: {
                body.left += arrowWidth;
                float y = centre ? h / 2 : arrowPosition + arrowHeight / 2;
                path.moveTo(0, y); path.lineTo(arrowWidth, y - arrowHeight / 2); path.lineTo(arrowWidth, y + arrowHeight / 2);
                break;
            }
            case RIGHT: case RIGHT_CENTER: {
                body.right -= arrowWidth;
                float y = centre ? h / 2 : arrowPosition + arrowHeight / 2;
                path.moveTo(w, y); path.lineTo(w - arrowWidth, y - arrowHeight / 2); path.lineTo(w - arrowWidth, y + arrowHeight / 2);
                break;
            }
            case TOP: case TOP_CENTER: {
                body.top += arrowHeight;
                float x = centre ? w / 2 : arrowPosition + arrowWidth / 2;
                path.moveTo(x, 0); path.lineTo(x - arrowWidth / 2, arrowHeight); path.lineTo(x + arrowWidth / 2, arrowHeight);
                break;
            }
            default: {
                body.bottom -= arrowHeight;
                float x = centre ? w / 2 : arrowPosition + arrowWidth / 2;
                path.moveTo(x, h); path.lineTo(x - arrowWidth / 2, h - arrowHeight); path.lineTo(x + arrowWidth / 2, h - arrowHeight);
                break;
            }
        }
        path.close();
        path.addRoundRect(body, cornersRadius, cornersRadius, Path.Direction.CW);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}

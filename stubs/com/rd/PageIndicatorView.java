// Stand-in for com.romandanylyk:pageindicatorview (not served here): a row of dots, one per pager
// page, the current page filled. Only the members the app calls.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int radiusPx;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout attributes are ignored here, so the radius starts at a fixed 6 dp and the
        // colours are fixed, whereas the library reads its piv_ attributes from the layout.
        setRadius(6);
    }

    /** Dot radius in dp. */
    public void setRadius(int radiusDp) {
        radiusPx = Math.round(radiusDp * getResources().getDisplayMetrics().density);
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count() * radiusPx * 3 + getPaddingLeft() + getPaddingRight();
        int height = radiusPx * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        int selected = viewPager == null ? -1 : viewPager.getCurrentItem();
        float left = (getWidth() - count * radiusPx * 3) / 2f + radiusPx * 1.5f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(left + i * radiusPx * 3, cy, radiusPx, paint);
        }
    }
}

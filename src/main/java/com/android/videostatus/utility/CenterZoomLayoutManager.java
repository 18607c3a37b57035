/*
 * Rescales every visible child after each layout pass and each horizontal scroll. Items centred in
 * the list keep full size, and items farther out shrink linearly down to 85% at the edge of the
 * shrink range or beyond. Only scaleX and scaleY change, so item positions and scroll offsets are
 * untouched.
 */
package com.android.videostatus.utility;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list whose items shrink with their distance from the centre of the list.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {
    /**
     * Largest fractional shrink, reached at the edge of the shrink range.
     */
    public final float shrinkAmount = 0.15f;
    /**
     * Fraction of half the list width over which the scale ramps down.
     */
    public final float shrinkDistance = 0.9f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling runs after the super call so it uses the children's post-scroll positions.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    public final void scaleChildren() {
        float midpoint = getWidth() / 2f;
        float shrinkRange = shrinkDistance * midpoint;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMidpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f;
            // Worked example: width 1000 gives midpoint 500 and range 450. A child centred at 275
            // is 225 away, so its scale is 1 − 0.15·225/450 = 0.925. A child centred at 0 is
            // capped at 450, so its scale is 0.85.
            float distance = Math.min(shrinkRange, Math.abs(midpoint - childMidpoint));
            float scale = 1f - shrinkAmount * distance / shrinkRange;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}

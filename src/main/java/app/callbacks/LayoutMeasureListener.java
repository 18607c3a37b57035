/*
 * Waits for NeonActivity's main layout to be measured, stores its width and height as the canvas
 * size, then resizes the bitmaps to a square whose side is the measured width.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

import app.ads2.AppUtils;
import com.android.piclab.NeonActivity;

public class LayoutMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final NeonActivity activity;
    public LayoutMeasureListener(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the work runs once; the listener would otherwise fire on every later
        // layout pass and resize again.
        activity.mRlMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.canvasWidth = activity.mRlMain.getMeasuredWidth();
        activity.canvasHeight = activity.mRlMain.getMeasuredHeight();
        // Square canvas sized to the measured width
        int maxSize = activity.canvasWidth;
        AppUtils.noOp();
        activity.resizeBitmaps(maxSize,  maxSize);
    }
}

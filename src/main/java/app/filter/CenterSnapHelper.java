package app.filter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;

/**
 * Keeps one cached helper per axis, each created on first use.
 */
public class CenterSnapHelper extends LinearSnapHelper {
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager,
                   View targetView) {
        // Each axis gets getDecoratedStart(targetView) minus getStartAfterPadding(), or 0 when the
        // layout manager cannot scroll along that axis. For example, 130 and 10 give 120.
        int[] out = new int[2];

        if(layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }

            out[0] = horizontalHelper.getDecoratedStart(targetView) - horizontalHelper.getStartAfterPadding();
        }else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if(verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            out[1] = verticalHelper.getDecoratedStart(targetView) - verticalHelper.getStartAfterPadding();
        } else {
            out[1] = 0;
        }

        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Other layout managers fall back to the base class choice.
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                if (horizontalHelper == null) {
                    horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                }
                return findSnapView(layoutManager, horizontalHelper);
            } else {
                if (verticalHelper == null) {
                    verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                }
                return findSnapView(layoutManager, verticalHelper);
            }
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    // Snaps to the first visible child, or to the next one when less than half of it is shown
    public final View findSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper){
        // Returns null when no item is visible or the last item is completely visible.
        if (layoutManager instanceof LinearLayoutManager) {
            int firstChild = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            boolean isLastItem =
                    ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            if (firstChild == -1 || isLastItem) {
                return null;
            }

            View child = layoutManager.findViewByPosition(firstChild);

            // Halving uses integer division: with a decorated measurement of 101 the threshold is 50,
            // so a decorated end of 50 keeps this child. The decorated end must also be above 0.
            if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
                return child;
            } else {
                if ((((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition()) == layoutManager.getItemCount() - 1) {
                    return null;
                } else {
                    // Otherwise the child after firstChild is chosen.
                    return layoutManager.findViewByPosition(firstChild + 1);
                }
            }
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
    }
}

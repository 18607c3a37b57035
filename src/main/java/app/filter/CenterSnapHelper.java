package app.filter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.r.d.p;
import b.r.d.r;
import b.r.d.s;
import b.r.d.t;

/**
 * Keeps one cached helper per axis, each created on first use.
 */
public class CenterSnapHelper extends p {
    public t verticalHelper;
    public t horizontalHelper;

    @Override
    public int[] b(RecyclerView.m layoutManager,
                   View targetView) {
        // Each axis gets e(targetView) minus k(), or 0 when the layout manager reports false for
        // that axis. For example, 130 and 10 give 120.
        int[] out = new int[2];

        if(layoutManager.e()) {
            if (horizontalHelper == null) {
                horizontalHelper = new r(layoutManager);
            }

            out[0] = horizontalHelper.e(targetView) - horizontalHelper.k();
        }else {
            out[0] = 0;
        }

        if (layoutManager.f()) {
            if(verticalHelper == null) {
                verticalHelper = new s(layoutManager);
            }
            out[1] = verticalHelper.e(targetView) - verticalHelper.k();
        } else {
            out[1] = 0;
        }

        return out;
    }

    @Override
    public View d(RecyclerView.m layoutManager) {
        // Other layout managers fall back to the base class choice.
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.e()) {
                if (horizontalHelper == null) {
                    horizontalHelper = new r(layoutManager);
                }
                return findSnapView(layoutManager, horizontalHelper);
            } else {
                if (verticalHelper == null) {
                    verticalHelper = new s(layoutManager);
                }
                return findSnapView(layoutManager, verticalHelper);
            }
        } else {
            return super.d(layoutManager);
        }
    }

    // Snaps to the first visible child, or to the next one when less than half of it is shown
    public final View findSnapView(RecyclerView.m layoutManager, t helper){
        // Returns null when k1() gives -1 or when l1() equals I() - 1.
        if (layoutManager instanceof LinearLayoutManager) {
            int firstChild = ((LinearLayoutManager) layoutManager).k1();
            boolean isLastItem =
                    ((LinearLayoutManager) layoutManager).l1() == layoutManager.I() - 1;
            if (firstChild == -1 || isLastItem) {
                return null;
            }

            View child = layoutManager.t(firstChild);

            // Halving uses integer division: with c(child) of 101 the threshold is 50, so a
            // b(child) of 50 keeps this child. b(child) must also be above 0.
            if (helper.b(child) >= helper.c(child) / 2 && helper.b(child) > 0) {
                return child;
            } else {
                if ((((LinearLayoutManager) layoutManager).l1()) == layoutManager.I() - 1) {
                    return null;
                } else {
                    // Otherwise the child after firstChild is chosen.
                    return layoutManager.t(firstChild + 1);
                }
            }
        } else {
            return super.d(layoutManager);
        }
    }

    @Override
    public void a(RecyclerView recyclerView) throws IllegalStateException {
        super.a(recyclerView);
    }
}

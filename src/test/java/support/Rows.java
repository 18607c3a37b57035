package support;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.picslab.neon.drips.bgchanger.R;

import app.ads2.AppUtils;

/** The rows of a RecyclerView, laid out as on a screen, to look at, click or tap. */
public final class Rows {
    private Rows() {
    }

    /** Lays the list out 1080 px wide and at most 1920 px tall and gives the row view at the position. */
    public static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The laid-out row view, with the app's double-click guard cleared so that a click on it counts. */
    public static View forClick(RecyclerView list, int position) {
        AppUtils.lastClickTime = 0;
        return laidOut(list, position);
    }

    /** A tap on the middle of the row (down, then up 20 ms later), as an item touch listener sees it. */
    public static void tap(RecyclerView list, int position) {
        View child = forClick(list, position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lays the list out exactly width x height and gives the item view of the holder at the adapter position. */
    public static View itemView(RecyclerView list, int position, int width, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first row's thumbnail (R.id.imageView) in the list on the pager's first laid-out page, once that list shows the given adapter. */
    public static View firstThumb(ViewPager2 pager, Class<?> adapter) {
        Wait.until(() -> listOnFirstPage(pager) != null && adapter.isInstance(listOnFirstPage(pager).getAdapter()) && listOnFirstPage(pager).getChildCount() > 0);
        return listOnFirstPage(pager).getChildAt(0).findViewById(R.id.imageView);
    }

    private static RecyclerView listOnFirstPage(ViewPager2 pager) {
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View page = pages.getChildCount() > 0 ? pages.getChildAt(0) : null;
        return page == null ? null : page.findViewById(R.id.recycler);
    }
}

/*
 * Advances MainActivity's poster carousel by one page with smooth scrolling each time it runs; on
 * the last page (count minus 1) it jumps back to page 0.
 */
package app.callbacks;

import com.android.piclab.MainActivity;

public class CarouselAutoScroller implements Runnable {
    private final MainActivity activity;

    public CarouselAutoScroller(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.viewpager.getCurrentItem() == activity.posterAdapter.getCount() - 1) {
            activity.viewpager.setCurrentItem(0);
        } else {
            activity.viewpager.setCurrentItem(activity.viewpager.getCurrentItem() + 1, true);
        }
    }
}

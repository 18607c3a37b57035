/*
 * Turns raw touches on a RecyclerView into item taps and long presses. onInterceptTouchEvent feeds
 * each event through a GestureDetector and reports a click for the child under the finger when a
 * single tap up is detected. The detector's own onLongPress finds the child under the press and
 * reports a long click. Both pass that child's adapter position.
 */
package app.edit.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on the items of a RecyclerView with their adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface ItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public final GestureDetector gestureDetector;
    public final ItemListener listener;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final ItemListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true on the up event of
                // a single tap, which is how onInterceptTouchEvent recognises a tap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(child);
            // NO_POSITION (-1) is returned for a child whose adapter item has changed or is being
            // removed, so taps on it are dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        // Returning false never claims the gesture, so scrolling and the children's own click
        // handling keep working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

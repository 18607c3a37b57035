/*
 * Gives ViewPager adapters view recycling. Pages are wrapped in holders, and a holder removed from
 * the pager is queued for reuse instead of discarded. instantiateItem takes a queued holder or
 * asks the subclass to create one, tracks it by position, adds its view and then lets the subclass
 * bind it. Subclasses supply only creation and binding.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;
import java.util.Queue;

public abstract class RecyclingPagerAdapter<VH extends RecyclingPagerAdapter.RecyclingHolder> extends PagerAdapter {

    /**
     * The cached view holders that can be re-used.
     */
    public final Queue<VH> recycledViews = new LinkedList<>();

    /**
     * The active view holders that are currently being managed by PagerAdapter.
     */
    public final SparseArray<VH> activeViews = new SparseArray<>();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        final VH holder = (VH) object;
        activeViews.remove(position);
        container.removeView(holder.itemView);
        recycledViews.offer(holder);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, which sends all
        // holders back through the recycle queue.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        return ((VH)object).itemView == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        VH holder = recycledViews.poll();
        if (holder == null)
        {
            holder = onCreateViewHolder(container);
        }
        activeViews.put(position, holder);
        // The view is added before binding, so onBindViewHolder works on a view already attached
        // to the container.
        container.addView(holder.itemView, null);
        onBindViewHolder(holder, position);
        return holder;
    }

    protected abstract VH onCreateViewHolder(ViewGroup container);
    protected abstract void onBindViewHolder(VH holder, int position);

    public static class RecyclingHolder
    {
        public final View itemView;

        public RecyclingHolder(View itemView)
        {
            this.itemView = itemView;
        }
    }
}

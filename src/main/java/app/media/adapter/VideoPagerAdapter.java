/*
 * Pages through saved videos, creating one CreationFragment per path on demand from the paths
 * list. Because every page reports as changed, a path removed from the list disappears after
 * notifyDataSetChanged instead of leaving a stale page behind.
 */
package app.media.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.creation.player.CreationFragment;

import java.util.ArrayList;

public class VideoPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public ArrayList<String> paths;

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        super.destroyItem(viewGroup, position, obj);
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public Fragment getItem(int position) {
        CreationFragment creationFragment = new CreationFragment();
        // Each page gets the path at its own index, read at the moment the pager asks for it.
        creationFragment.videoPath = this.paths.get(position);
        return creationFragment;
    }

    // -2: report every page as changed
    @Override
    public int getItemPosition(Object obj) {
        return POSITION_NONE;
    }

    public VideoPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, ArrayList<String> paths) {
        // With this behavior, only the visible page is moved to RESUMED, and neighbouring pages
        // stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.paths = paths;
    }
}

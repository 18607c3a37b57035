package app.media.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.creation.player.CreationFragment;

import java.util.ArrayList;

/**
 * Pager with one CreationFragment page per entry in paths.
 */
public class ImagePagerAdapter extends b.m.a.q {
    public ArrayList<String> paths;

    @Override
    public void a(ViewGroup viewGroup, int position, Object obj) {
        super.a(viewGroup, position, obj);
    }

    @Override
    public int c() {
        return this.paths.size();
    }

    @Override
    public Fragment l(int position) {
        // Each call builds a new fragment. Its videoPath is set here, before the pager adds it.
        CreationFragment creationFragment = new CreationFragment();
        creationFragment.videoPath = this.paths.get(position);
        return creationFragment;
    }

    // -2: report every page as changed
    @Override
    public int d(Object obj) {
        return -2;
    }

    public ImagePagerAdapter(b.m.a.i_2 fragmentManager, ArrayList<String> paths) {
        super(fragmentManager, 1);
        this.paths = paths;
    }
}

/*
 * Rebuilds the sticker panel each time a tab is selected. A new StickerFragment for the tab's
 * position replaces whatever is in mFLSticker, with the open transition. Unselect and reselect do
 * nothing, so tapping the current tab keeps its fragment.
 */
package app.callbacks;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.fragment.StickerFragment;
import com.android.piclab.ImageEffectsActivity;
import com.google.android.material.tabs.TabLayout;
import com.picslab.neon.drips.bgchanger.R;

public class StickerTabListener implements TabLayout.OnTabSelectedListener {

    public final ImageEffectsActivity activity;

    public StickerTabListener(ImageEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        StickerFragment fragment = StickerFragment.newInstance(tab.getPosition());
        FragmentManager fm = activity.getSupportFragmentManager();
        // throw null raises a NullPointerException when there is no fragment manager.
        if (fm == null) throw null;
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.mFLSticker, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit runs the replace later on the main thread, and throws IllegalStateException if
        // called after the activity has saved its state.
        transaction.commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

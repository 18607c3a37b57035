package app.callbacks;

import com.android.fragment.StickerFragment;
import com.android.piclab.ImageEffectsActivity;
import com.google.android.material.tabs.TabLayout;
import com.picslab.neon.drips.bgchanger.R;

/**
 * When a tab is selected, swaps in a StickerFragment for that tab.
 */
public class StickerTabListener implements TabLayout.d_2 {

    public final ImageEffectsActivity activity;

    public StickerTabListener(ImageEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        StickerFragment fragment = new StickerFragment(tab.d);
        b.m.a.j_2 fm = (b.m.a.j_2) activity.getSupportFragmentManager();
        if (fm == null) throw null;
        b.m.a.r backStackRecord = new b.m.a.a_2(fm);
        // Replace removes any fragment already in mFLSticker before adding the new one.
        backStackRecord.i(R.id.mFLSticker, fragment);
        backStackRecord.f = 4097;
        backStackRecord.c();
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
    }
}

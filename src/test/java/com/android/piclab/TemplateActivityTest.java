/*
 * Robolectric tests for the template editor, run with ContentServerRule active for every test.
 * setUp clears static click, ad and category state, including both MainActivity category caches,
 * so tabs are fetched rather than reused. The main test starts TemplateActivity with a zip path, a
 * photo and tab indexes, then polls public fields such as downloadTask, editorView and the pager
 * until loading ends. It then switches template through a tab page and saves to the effects
 * editor. Other tests cover the offline start, a save before any layout, and the comparator that
 * orders the tabs.
 */
package com.android.piclab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.model.Categories;
import com.picslab.neon.drips.bgchanger.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import support.ContentServerRule;
import support.Device;
import support.LibraryStatics;
import support.Rows;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {
    /**
     * JUnit creates a new rule instance for each test.
     */
    @Rule
    public ContentServerRule content = new ContentServerRule();

    @Before
    public void setUp() {
        Device.grantStorage();
        NativeAdDialog.dialogShown = false;
        AppUtils.lastClickTime = 0;
        LibraryStatics.reset();
        // Both caches are nulled so the activity cannot reuse categories held from an earlier
        // test.
        MainActivity.categories = null;
        MainActivity.cachedCategories = null;
    }

    /** T1-T4: cut out, download the given template and lay it out; tabs from the server; another template tapped; save → effects editor. */
    @Test
    public void laysOutTheTemplateSwitchesItAndSaves() throws Exception {
        File photo = BackgroundActivityTest.photo("p.png", true);
        // mIndex 2 selects the third tab, which must be Nature for this zip.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class).putExtra("mZipPath", "categories/2_Nature/leaf.zip")
                .putExtra("mImgUri", Uri.fromFile(photo)).putExtra("mImgPath", photo.getPath()).putExtra("mIndex", 2).putExtra("mSubIndex", 0);
        TemplateActivity act = Robolectric.buildActivity(TemplateActivity.class, start).setup().get();
        // A null downloadTask together with a built editor, a pager adapter and four tabs marks
        // the end of loading.
        Wait.until(() -> act.downloadTask == null && act.editorView != null && act.mViewPager.getAdapter() != null && act.mTabLayout.getTabCount() == 4);
        assertEquals(null, act.layerTwoBitmap);  // leaf: one layer
        // endpoint B then endpoint A, appended and ordered by index_order
        assertEquals("Love", act.mTabLayout.getTabAt(0).getText().toString());
        assertEquals("Nature", act.mTabLayout.getTabAt(2).getText().toString());
        // The selected tab follows the mIndex extra.
        assertEquals(2, act.mTabLayout.getSelectedTabPosition());

        Wait.until(() -> page(act, 2) != null);
        RecyclerView list = page(act, 2).getView().findViewById(R.id.recycler);
        // Cleared so a time stored by an earlier tap cannot affect this one.
        AppUtils.lastClickTime = 0;
        Rows.itemView(list, 1, 320, 400).findViewById(R.id.imageView).performClick();  // wave: 3 layers
        // Waits for the third overlay, which only the three-layer wave template fills.
        Wait.until(() -> act.downloadTask == null && act.editorView.overlayThree != null);
        assertEquals("categories/2_Nature/wave.zip", act.zipPath);
        ShadowLooper.idleMainLooper();

        AppUtils.lastClickTime = 0;
        // mTxtAction is the save action, which starts the effects editor with the rendered frame.
        act.mTxtAction.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ImageEffectsActivity.class.getName(), next.getComponent().getClassName());
        Bitmap frame = BitmapFactory.decodeFile(((Uri) next.getParcelableExtra("mImgUri")).getPath());
        // The frame has the same width as the first layer.
        assertEquals(act.layerOneBitmap.getWidth(), frame.getWidth());
        // s scales the offsets 60 and 80 by the foreground's width over 120. For example, in a
        // 1042-wide frame the x checked is 220 + 60s.
        float s = act.foregroundBitmap.getWidth() / 120f;
        // the person's centre where wave's box (x 220, y 300 of 1042x1460) puts it in the frame
        assertTrue(BackgroundActivityTest.near(frame.getPixel(220 * frame.getWidth() / 1042 + (int) (60 * s), 300 * frame.getHeight() / 1460 + (int) (80 * s)), Color.BLUE));
    }

    /**
     * Returns the EffectsFragment at position once its view exists. Otherwise it idles the main
     * looper and returns null, so a polling Wait.until gets pending work run between tries.
     */
    static Fragment page(TemplateActivity act, int position) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof TemplateActivity.EffectsFragment && ((TemplateActivity.EffectsFragment) f).position == position && f.getView() != null) return f;
        }
        ShadowLooper.idleMainLooper();
        return null;
    }

    /** T2 offline path: with no categories held and no network, no tabs and a toast; the pack is not fetched. */
    @Test
    public void offlineWithoutCategoriesShowsNoTabs() throws Exception {
        Device.offline();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class).putExtra("mZipPath", "categories/2_Nature/leaf.zip").putExtra("mIndex", 0);
        TemplateActivity act = Robolectric.buildActivity(TemplateActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();
        // With no network the activity shows this toast instead of fetching categories.
        assertEquals("Please Check your Internet!!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, act.mTabLayout.getTabCount());
        // A null downloadTask here means the pack was never requested.
        assertEquals(null, act.downloadTask);
    }

    /** Save before a template has laid out the frame: the frame has no size to draw, and the loading dialog closes. */
    @Test
    public void failedSaveClosesTheLoadingDialog() {
        Device.offline();
        // Started with no extras, so no template has laid out a frame.
        TemplateActivity act = Robolectric.buildActivity(TemplateActivity.class, new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class)).setup().get();
        act.mTxtAction.performClick();
        // Nothing is started because the frame has no size to draw.
        assertEquals(null, shadowOf(act).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The tab order rule: numeric index_order ("2" before "10"), ties keep their order. */
    @Test
    public void ordersCategoriesByNumericIndexOrder() {
        ArrayList<Categories> list = new ArrayList<>();
        // c0 to c3 get "10", "2", "1.5" and "2". Sorted as numbers this gives 1.5 (c2), 2 (c1), 2
        // (c3), 10 (c0); as plain strings "10" would come before "2".
        for (String order : Arrays.asList("10", "2", "1.5", "2")) {
            Categories c = new Categories();
            c.setIndex_order(order);
            c.setCat_name("c" + list.size());
            list.add(c);
        }
        // Collections.sort is stable, so c1 stays ahead of c3 when both are 2.
        Collections.sort(list, TemplateActivity.categoryOrderComparator);
        assertEquals(Arrays.asList("c2", "c1", "c3", "c0"), Arrays.asList(list.get(0).getCat_name(), list.get(1).getCat_name(), list.get(2).getCat_name(), list.get(3).getCat_name()));
    }
}

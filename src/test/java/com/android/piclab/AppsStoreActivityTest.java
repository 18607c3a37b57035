/*
 * Opens the store screen and waits for its background fetch before checking the New and Hot grids,
 * a tile tap and the back icon. A tap is expected to open a market URI, record the package in
 * preferences and hide the tile's label. The second test installs the listed packages in the
 * shadow package manager. It expects the screen to filter every app out and show a no-data text
 * that links to a developer page. LibraryStatics.enableButterKnifeClicks runs before each test.
 */
package com.android.piclab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.picslab.neon.drips.bgchanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ads.AdManager;
import app.ads2.AppPreferences;
import support.LibraryStatics;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class AppsStoreActivityTest {
    /**
     * Used to read preferences and to reach the shadow package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LibraryStatics.enableButterKnifeClicks();
    }

    /**
     * Returns a name only when the grid holds exactly one app. With no adapter, or any other
     * count, it returns null, so Wait.until keeps polling.
     */
    private static String firstTitle(RecyclerView grid) {
        AppsStoreActivity.AppsAdapter adapter = (AppsStoreActivity.AppsAdapter) grid.getAdapter();
        return adapter == null || adapter.ads.size() != 1 ? null : adapter.ads.get(0).getName();
    }

    /** J17: the Remote Config list fills the New and Hot grids; a tile opens its store page and loses its label; the back icon closes. */
    @Test
    public void storeShowsNewAndHotAppsAndATileOpensItsStorePage() {
        AppsStoreActivity store = Robolectric.buildActivity(AppsStoreActivity.class).setup().get();
        // Waiting on both grids as well as fetched avoids reading the adapters before the fetch
        // has filled them.
        Wait.until(() -> store.fetched && "Sample Store App".equals(firstTitle(store.recyclerNewApps))
                && "Sample Hot App".equals(firstTitle(store.recyclerPopularApps)));
        // Lays out the grids so that getChildAt returns a tile.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, store.lnrAppStore.getVisibility());
        View tile = store.recyclerNewApps.getChildAt(0);
        assertEquals("Sample Store App", ((TextView) tile.findViewById(R.id.tv_title)).getText().toString());
        TextView label = tile.findViewById(R.id.tv_lblAd);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("New", label.getText().toString());

        // The tile ignores taps within a second of the last one, counted from boot: let the clock pass boot + 1 s.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The tap should start the store page by its market URI and save the package, as a JSON
        // array, under installedAppsKey.
        tile.findViewById(R.id.lnr_main).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.storeapp"), shadowOf(store).getNextStartedActivity().getData());
        assertEquals("[\"com.example.storeapp\"]", new AppPreferences(app).getString(AdManager.installedAppsKey));
        // After the grid rebinds, the tapped app's New label is expected to be hidden.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, ((TextView) store.recyclerNewApps.getChildAt(0).findViewById(R.id.tv_lblAd)).getVisibility());

        store.ivBack.performClick();
        assertTrue(store.isFinishing());
    }

    /** Rule under J17: installed apps are left out; with none left the no-data text shows and links to the developer page. */
    @Test
    public void installedAppsAreLeftOut() {
        // Both listed packages are installed, so the filter leaves nothing to show.
        for (String pkg : new String[]{"com.example.storeapp", "com.example.hotapp"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        AppsStoreActivity store = Robolectric.buildActivity(AppsStoreActivity.class).setup().get();
        // The no-data text becoming visible marks that filtering finished with an empty list.
        Wait.until(() -> store.fetched && store.tvNoData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, store.lnrAppStore.getVisibility());
        store.tvNoData.performClick();
        Intent page = shadowOf(store).getNextStartedActivity();
        // Only the action, the host and the end of the path are checked.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("play.google.com", page.getData().getHost());
        assertTrue(page.getData().getPath().endsWith("/developer"));
    }
}

/*
 * Robolectric tests that drive the home activity against the test content server and check what
 * the user sees and which screens open. Each test first clears the static state that the activity
 * and the ad classes keep, then grants storage and rebuilds the preferences wrapper. Most tests
 * then start the home screen through startHome, which waits until the category list has loaded.
 * The helpers idle the main looper before reading views, so any layout or posted work is finished
 * first. The tests check starts by reading the intents the shadowed activity recorded, and check
 * settings through AppPreferences.
 */
package com.android.piclab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.model.Categories;
import com.android.videostatus.animvideo.VideoMainActivity;
import com.picslab.neon.drips.bgchanger.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ads.AdCache;
import app.ads.AdState;
import app.ads.NativeAdDialog;
import app.ads2.AdConfig;
import app.ads2.AppPreferences;
import app.ads2.AppUtils;
import b.v.t;
import support.ContentServerRule;
import support.Device;
import support.LibraryStatics;
import support.Pictures;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The rule runs around every test; its baseUrl is reused in the promo test, where "appv1/" is
     * replaced to point at the server's popup picture.
     */
    @Rule
    public ContentServerRule content = new ContentServerRule();

    /**
     * Robolectric's application is used for preferences, the cache folder, app folders and
     * permission shadows throughout.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt in each setUp, so a test only sees the values it stores itself or the activity
     * writes.
     */
    private AppPreferences prefs;

    @Before
    public void setUp() {
        // Static fields keep their values across tests in the same process, so they are cleared;
        // otherwise a test could start from categories, posters, creations or ad state left by an
        // earlier one.
        MainActivity.instance = null;
        MainActivity.categories = null;
        MainActivity.cachedCategories = null;
        MainActivity.posters = null;
        MainActivity.myCreations = null;
        NativeAdDialog.instance = null;
        NativeAdDialog.dialogShown = false;
        AdState.instance = null;
        AdCache.currentAd = null;
        AdConfig.initialized = false;
        // Zero lets the time-based click guard in AppUtils accept the first tap; tests that tap
        // twice in a row reset it again.
        AppUtils.lastClickTime = 0;
        // With storage granted, a feature pick goes straight to the picker;
        // featurePickWaitsForStoragePermission denies it again to reach the permission request.
        Device.grantStorage();
        prefs = new AppPreferences(app);
        LibraryStatics.enableButterKnifeClicks();
        // Picasso takes its context from its provider, which the test environment does not install.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /**
     * setup() runs the activity through create, start and resume, but the home data arrives
     * asynchronously; a non-null categoryAdapter marks the end of the load, so offline tests build
     * the activity themselves instead of waiting here.
     */
    private MainActivity startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> main.categoryAdapter != null);
        return main;
    }

    private static List<String> rowNames(MainActivity main) {
        // Idling lets the RecyclerView lay out pending rows; only attached children are read, and
        // children without an mTvName view are skipped.
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < main.recycler.getChildCount(); i++) {
            TextView name = main.recycler.getChildAt(i).findViewById(R.id.mTvName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Picks the last poster whose stored click URL equals the given one after trimming, then taps
     * its image in the pager.
     */
    private static void clickPoster(MainActivity main, String clickUrl) {
        ShadowLooper.idleMainLooper();
        int index = -1;
        for (int i = 0; i < MainActivity.posters.size(); i++) {
            if (clickUrl.equals(MainActivity.posters.get(i).getClickurl().trim())) {
                index = i;
            }
        }
        // The pager adds the pages of its first item and those to its right in order.
        main.viewpager.getChildAt(index).findViewById(R.id.imageView).performClick();
    }

    /** J4, J5: home shows the server's posters in the carousel and one row per category with its thumbnails. */
    @Test
    public void homeListsPostersAndCategoriesFromTheServer() {
        MainActivity main = startHome();
        assertEquals(View.VISIBLE, main.viewpager.getVisibility());
        // The served poster list has three entries, so the pager adapter reports 3.
        assertEquals(3, main.viewpager.getAdapter().getCount());
        ImageView poster = main.viewpager.getChildAt(0).findViewById(R.id.imageView);
        Wait.until(() -> poster.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) poster.getDrawable()).getBitmap();
        // The centre pixel of the loaded poster is compared with the colour of the served picture,
        // which shows the real image was drawn and not a placeholder.
        assertEquals(0xFFD84E6F, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        assertEquals(View.GONE, main.mLLOffline.getVisibility());
        // A dialog was shown during loading; it must be closed once the home data is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Both requests answer the same categories; each is listed once.
        assertEquals(Arrays.asList("Love", "Nature"), rowNames(main));
        RecyclerView thumbs = main.recycler.getChildAt(0).findViewById(R.id.recycler);
        // The first row, Love, holds two thumbnails in its nested list.
        assertEquals(2, thumbs.getAdapter().getItemCount());
    }

    /** J4 offline, J6: offline home shows the retry panel; Retry loads the home once online. */
    @Test
    public void offlineHomeShowsRetryWhichLoadsOnceOnline() {
        // Going offline before the build means the first load already sees no network; startHome
        // is not used because its wait for categoryAdapter would never end.
        Device.offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.mLLOffline.getVisibility());
        assertEquals(View.GONE, main.recycler.getVisibility());
        // The bar's bottom edge equal to its parent's height means the bar is still pinned to the
        // bottom while the offline panel shows.
        assertEquals("the bottom bar stays at the bottom", ((View) main.mFrameBottomMenu.getParent()).getHeight(),
                main.mFrameBottomMenu.getBottom());
        // Retry while still offline keeps the panel and leaves categoryAdapter null, so nothing
        // half-loaded is shown.
        main.mBtnRetry.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.mLLOffline.getVisibility());
        assertNull(main.categoryAdapter);

        Device.online();
        main.mBtnRetry.performClick();
        Wait.until(() -> main.categoryAdapter != null);
        assertEquals(View.GONE, main.mLLOffline.getVisibility());
        assertEquals(View.VISIBLE, main.recycler.getVisibility());
        assertEquals(Arrays.asList("Love", "Nature"), rowNames(main));
    }

    /** J7: the search box filters the category rows by name; Back closes it and brings all rows back. */
    @Test
    public void searchFiltersCategoriesAndBackClosesIt() {
        MainActivity main = startHome();
        // The search menu item swaps the app bar for the search toolbar.
        shadowOf(main).clickMenuItem(R.id.menu_search);
        assertEquals(View.VISIBLE, main.toolbarSearch.getVisibility());
        assertEquals(View.GONE, main.appBarLayout.getVisibility());
        // "NATU" matches "Nature", so the filter ignores case; filtering may finish later, hence
        // the wait on the adapter count.
        main.searchView.setQuery("NATU", false);
        Wait.until(() -> main.categoryAdapter.getItemCount() == 1);
        assertEquals(Collections.singletonList("Nature"), rowNames(main));

        // The first Back only closes the search; the activity must not finish.
        main.onBackPressed();
        assertEquals(View.GONE, main.toolbarSearch.getVisibility());
        assertFalse(main.isFinishing());
        Wait.until(() -> main.categoryAdapter.getItemCount() == 2);
        assertEquals(Arrays.asList("Love", "Nature"), rowNames(main));
    }

    /** J8: a Template poster opens the first category's templates, a Drip poster the picker, a web link the browser. */
    @Test
    public void posterTapsOpenTemplatesThePickerOrTheWeb() {
        MainActivity main = startHome();
        // The Template poster opens the first category: index 0, sub-index 0 and that category's
        // id "1".
        clickPoster(main, "Template");
        Intent templates = shadowOf(main).getNextStartedActivity();
        assertEquals(TemplateSelectionActivity.class.getName(), templates.getComponent().getClassName());
        assertEquals(0, templates.getIntExtra("mIndex", -1));
        assertEquals(0, templates.getIntExtra("mSubIndex", -1));
        assertEquals("1", templates.getStringExtra("cat_id"));

        clickPoster(main, "Drip");
        // The Drip poster starts the picker for a result with request code 2001 and stores "Drip"
        // in selectedFeature, which chooses the editor once the pick returns.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(2001, pick.requestCode);
        assertEquals("Drip", main.selectedFeature);

        // The click URL is changed directly in the static list; the tap reads it at click time, so
        // a web address yields an ACTION_VIEW intent with that Uri.
        MainActivity.posters.get(0).setClickurl("https://example.com/offer");
        main.viewpager.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://example.com/offer"), web.getData());
    }

    /** J14, J9: a feature tab opens the picker; the picked image opens that editor, a cancelled pick goes back to home. */
    @Test
    public void featureTabPicksAnImageForItsEditor() {
        MainActivity main = startHome();
        main.bottomNavigationView.setSelectedItemId(R.id.app_bar_neon);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(2001, pick.requestCode);
        File picked = new File(app.getCacheDir(), "picked.jpg");
        // The picker answers with an absolute path in the "result" extra; the editor receives it
        // as a file Uri under "mImgUri", so the file itself never needs to exist.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("result", picked.getAbsolutePath()));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(NeonActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), editor.getParcelableExtra("mImgUri"));

        // Cleared so the second tab tap is not dropped by the click guard so soon after the first.
        AppUtils.lastClickTime = 0;
        main.bottomNavigationView.setSelectedItemId(R.id.app_bar_cutout);
        assertEquals(R.id.app_bar_cutout, main.bottomNavigationView.getSelectedItemId());
        pick = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled pick moves the selection back to the dashboard tab even though the cutout
        // tab was selected.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(R.id.app_bar_dashboard, main.bottomNavigationView.getSelectedItemId());
    }

    /** J9 error path: without storage access the pick stops at the permission request. */
    @Test
    public void featurePickWaitsForStoragePermission() {
        MainActivity main = startHome();
        // Permissions are denied after the home has started, so only the later pick meets the
        // request.
        shadowOf(app).denyPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        main.bottomNavigationView.setSelectedItemId(R.id.app_bar_drip);
        // Robolectric records the permission request as a started-for-result intent with this
        // action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        // Granting request code 200 resumes the stopped pick and opens the picker.
        main.onRequestPermissionsResult(200, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(SelectImageActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** J10: a thumbnail in a category row opens the template selection at that category and thumbnail. */
    @Test
    public void categoryThumbnailOpensItsTemplateSelection() {
        MainActivity main = startHome();
        ShadowLooper.idleMainLooper();
        // The second row, Nature, and its second thumbnail give index 1, sub-index 1 and category
        // id "2".
        RecyclerView thumbs = main.recycler.getChildAt(1).findViewById(R.id.recycler);
        thumbs.getChildAt(1).findViewById(R.id.mIvThumb).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TemplateSelectionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("mIndex", -1));
        assertEquals(1, intent.getIntExtra("mSubIndex", -1));
        assertEquals("2", intent.getStringExtra("cat_id"));
    }

    /** J12: saved images of both creation folders are listed newest first; a tap opens the share screen. */
    @Test
    public void myCreationsListNewestFirstAndOpenTheShareScreen() throws Exception {
        // One picture goes in the app folder with modified time 1,000,000 ms and one in the
        // app-named pictures subfolder with 2,000,000 ms; the later time is listed first, and
        // notes.txt is left out.
        File older = savePicture(new File(AppUtils.getAppFolder(app), "older.png"), 1_000_000L);
        File newer = savePicture(new File(new File(t.getPicturesDir(), app.getString(R.string.app_name)), "newer.jpg"), 2_000_000L);
        new FileOutputStream(new File(AppUtils.getAppFolder(app), "notes.txt")).close();
        MainActivity main = startHome();
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), MainActivity.myCreations);
        assertEquals(View.VISIBLE, main.mLLMyCreation.getVisibility());
        ShadowLooper.idleMainLooper();
        main.mRvMyCreation.getChildAt(0).findViewById(R.id.mIvThumb).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareCreationActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), share.getStringExtra("mImgPath"));
    }

    /**
     * Writes an 8×8 PNG and sets its modified time, which drives the newest-first order of the
     * creations list.
     */
    private static File savePicture(File file, long modified) throws Exception {
        Pictures.writePng(file, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).setLastModified(modified);
        return file;
    }

    /** J13: the floating button opens the video status maker. */
    @Test
    public void videoButtonOpensTheVideoStatusMaker() {
        MainActivity main = startHome();
        main.mFabVideoStatus.performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoMainActivity.class.getName(), video.getComponent().getClassName());
    }

    /** J15: Back leaves home for the app store screen in a new task; the exit counter counts up, or restarts after a due exit ad. */
    @Test
    public void backExitsToTheAppStoreAndCountsExits() {
        // A count of 3 here leaves showExitAd false on this start; with no stored exit count, this
        // start and exit leave appExitCount at 2.
        prefs.putInt("exitFullAdShowCnt", 3);
        MainActivity main = startHome();
        assertFalse(main.showExitAd);
        main.onBackPressed();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(AppsStoreActivity.class.getName(), store.getComponent().getClassName());
        // Masking checks that both flags are set, whatever other flags the intent carries.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, store.getFlags() & flags);
        assertTrue(main.isFinishing());
        assertEquals(2, prefs.prefs.getInt("appExitCount", 0));

        // The third exit is the one with the exit ad: none loads, and the app still leaves.
        prefs.putInt("appExitCount", 3);
        // Cleared so the second activity loads the categories from the server as on a fresh start.
        MainActivity.categories = null;
        MainActivity second = startHome();
        // A stored exit count of 3 marks this start as the one with a due exit ad; after Back, the
        // exit still goes to the app store and the counter restarts at 1.
        assertTrue(second.showExitAd);
        second.onBackPressed();
        assertEquals(AppsStoreActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, prefs.prefs.getInt("appExitCount", 0));
    }

    /**
     * Idles first so a committed dialog fragment is attached, then returns the first
     * UpdateAppDialog found, or null when none is shown.
     */
    private static UpdateDialogView updateDialog(MainActivity main) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainActivity.UpdateAppDialog) {
                return new UpdateDialogView((MainActivity.UpdateAppDialog) f);
            }
        }
        return null;
    }

    private static final class UpdateDialogView {
        final MainActivity.UpdateAppDialog dialog;

        UpdateDialogView(MainActivity.UpdateAppDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Idles after the click so work posted by the click handler, such as starting an activity
         * or dismissing, has run before the test checks it.
         */
        void click(int id) {
            dialog.getView().findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** J16: a newer version stored by Remote Config offers an update that opens the store page. */
    @Test
    public void newerVersionOffersAnUpdate() {
        // A stored version of 2 is taken as newer than the installed app, so the home shows the
        // update dialog.
        prefs.putInt(AppPreferences.appVersionKey, 2);
        MainActivity main = startHome();
        UpdateDialogView update = updateDialog(main);
        assertNotNull(update);
        assertEquals("Update", ((TextView) update.dialog.getView().findViewById(R.id.tv_delete)).getText().toString());
        update.click(R.id.tv_delete);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), market.getData());
        // Choosing Update clears the stored check time to an empty string.
        assertEquals("", prefs.getString(AppPreferences.checkUpdateTimeKey));
    }

    /** Rule under J16: Cancel postpones the version check about two days (popup check instead); a past time checks again. */
    @Test
    public void cancelledUpdateWaitsUntilCheckUpdateTime() {
        prefs.putInt(AppPreferences.appVersionKey, 2);
        MainActivity main = startHome();
        updateDialog(main).click(R.id.tv_cancel);
        // Cancel stores the next check time as epoch milliseconds in a string; it must fall after
        // 36 hours and within 48 hours from now, for example now plus 40 hours passes.
        long next = Long.parseLong(prefs.getString(AppPreferences.checkUpdateTimeKey));
        long now = System.currentTimeMillis();
        assertTrue(next > now + 36 * 3600_000L && next <= now + 48 * 3600_000L);
        assertNull(updateDialog(main));

        // Before the stored time, initAds shows no update dialog; after it is set to one second in
        // the past, the dialog returns.
        main.initAds();
        assertNull(updateDialog(main));

        prefs.putString(AppPreferences.checkUpdateTimeKey, String.valueOf(now - 1000));
        main.initAds();
        assertNotNull(updateDialog(main));
    }

    /** J16 popup: after the first launch a promo pops up with its picture, at most twice per payload; a tap opens its store page, Close closes it. */
    @Test
    public void promoPopupShowsTwicePerPayloadAndOpensItsStorePage() {
        // commit() writes synchronously, so the flag is in place before the activity reads it.
        prefs.prefs.edit().putBoolean(AppPreferences.firstLaunchDoneKey, true).commit();
        prefs.putString("PopupAds", "{\"img_url\":\"" + content.baseUrl.replace("appv1/", "store/popup.png")
                + "\",\"app_url\":\"https://play.google.com/store/apps/details?id=com.example.promo\"}");
        MainActivity main = startHome();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ImageView picture = popup.findViewById(R.id.mImg);
        Wait.until(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 300);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals(0xFFF1A341, shown.getPixel(150, 150));
        picture.performClick();
        assertFalse(popup.isShowing());
        assertEquals(Uri.parse("market://details?id=com.example.promo"), shadowOf(main).getNextStartedActivity().getData());

        // The same payload may show a second time; after Close, a third call shows nothing, so the
        // latest dialog is still the second one.
        main.showPopupAdIfNeeded();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != popup && second.isShowing());
        second.findViewById(R.id.mImgClose).performClick();
        assertFalse(second.isShowing());
        main.showPopupAdIfNeeded();
        assertTrue(ShadowDialog.getLatestDialog() == second);
    }

    /** Rule under J5: categories sort by index_order read as numbers. */
    @Test
    public void categoriesSortByIndexOrderAsNumbers() {
        ArrayList<Categories> list = new ArrayList<>();
        // As strings these would sort "1.5", "10", "2", "9"; the comparator reads them as numbers,
        // giving 1.5, 2, 9, 10.
        for (String order : new String[]{"10", "9", "1.5", "2"}) {
            Categories c = new Categories();
            c.setIndex_order(order);
            list.add(c);
        }
        Collections.sort(list, MainActivity.categoryOrderComparator);
        List<String> orders = new ArrayList<>();
        for (Categories c : list) {
            orders.add(c.getIndex_order());
        }
        assertEquals(Arrays.asList("1.5", "2", "9", "10"), orders);
    }
}

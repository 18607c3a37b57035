/*
 * Drives BackgroundActivity through its flows: the person is cut out of a generated photo, and a
 * background comes from a downloaded pack or the gallery. The cut-out is dragged, and the saved
 * frame is handed to the effects editor. A content server rule serves the category list and the
 * layer packs. setUp clears static caches, the dialog flag and the click timer so that no test
 * inherits another's state. Waits poll until asynchronous work such as downloads and fragment
 * creation is done, and pixel checks go through near, a colour tolerance.
 */
package com.android.piclab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.fragment.CutOutBackGroundFragment;
import com.android.fragment.GalleryFragment;
import com.picslab.neon.drips.bgchanger.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import support.ContentServerRule;
import support.Device;
import support.LibraryStatics;
import support.Pictures;
import support.Rows;
import support.Touch;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {
    @Rule
    public ContentServerRule content = new ContentServerRule();

    @Before
    public void setUp() {
        // Storage access lets the screen read the photo. Clearing cachedCategories makes the list
        // load anew, and zeroing lastClickTime keeps the first click from being dropped as too
        // soon after an earlier one.
        Device.grantStorage();
        MainActivity.cachedCategories = null;
        NativeAdDialog.dialogShown = false;
        AppUtils.lastClickTime = 0;
        LibraryStatics.reset();
    }

    /** A 120 x 160 white photo with a blue "person" in the middle (or none). */
    static File photo(String name, boolean person) throws Exception {
        // The person box spans x 30..90 and y 40..120, so its centre, (60, 80), is the centre of
        // the 120 x 160 photo.
        return Pictures.personPhoto(name, 120, 160, Color.BLUE, person ? new Rect(30, 40, 90, 120) : null);
    }

    static BackgroundActivity start(File photo) {
        // The photo is passed as a file URI under the mImgUri extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundActivity.class).putExtra("mImgUri", Uri.fromFile(photo));
        return Robolectric.buildActivity(BackgroundActivity.class, intent).setup().get();
    }

    static Fragment page(Fragment pager, int index) {
        // A pager creates its child fragments later, so this waits until the requested index
        // exists.
        Wait.until(() -> pager.getChildFragmentManager().getFragments().size() > index);
        return pager.getChildFragmentManager().getFragments().get(index);
    }

    static boolean near(int color, int want) {
        // Adds the absolute channel differences and accepts a sum under 60. For example, rgb(10,
        // 20, 250) against blue gives 10 + 20 + 5 = 35, which counts as near.
        return Math.abs(Color.red(color) - Color.red(want)) + Math.abs(Color.green(color) - Color.green(want)) + Math.abs(Color.blue(color) - Color.blue(want)) < 60;
    }

    /** B1, B3, B4, B7: cut out, pick the 3-layer "heart" background, drag the cut-out, save → effects editor gets the frame. */
    @Test
    public void layersADownloadedBackgroundAndSavesTheMovedCutOut() throws Exception {
        BackgroundActivity act = start(photo("person.png", true));
        Wait.until(() -> act.mViewPager.getAdapter() != null);
        assertNotNull(act.foregroundBitmap);
        // The background button starts in the selected colour, marking the first page as current.
        assertEquals(act.getResources().getColor(R.color.selected), act.mBtnBg.getCurrentTextColor());
        CutOutBackGroundFragment backgrounds = (CutOutBackGroundFragment) ((BackgroundActivity.LayerPagerAdapter) act.mViewPager.getAdapter()).getItem(0);
        Wait.until(() -> backgrounds.mViewPager.getAdapter() != null && act.downloadTask == null && act.stickerView != null);
        assertEquals("Love", backgrounds.mTabLayout.getTabAt(0).getText().toString());

        RecyclerView grid = page(backgrounds, 0).getView().findViewById(R.id.recycler);
        // Zeroed before the click so the tap is not dropped as a repeat.
        AppUtils.lastClickTime = 0;
        Rows.itemView(grid, 0, 320, 400).findViewById(R.id.mIvThumb).performClick();  // heart: back, front, top
        // Waits until the heart download has finished, it is the current pack, and its third layer
        // has reached the sticker view.
        Wait.until(() -> act.downloadTask == null && act.zipUrl.endsWith("heart.zip") && act.stickerView.overlayThree != null);
        ShadowLooper.idleMainLooper();
        assertEquals(act.layer1.getWidth(), act.mFrameLayout.getLayoutParams().width);

        // s converts photo pixels to cut-out pixels; a 240 px wide cut-out gives s = 2.
        float s = act.foregroundBitmap.getWidth() / 120f;
        // heart's box: x 220, y 300 of 1042x1460, i.e. of the frame (the fitted back layer)
        float cx = 220 * act.layer1.getWidth() / 1042 + 60 * s, cy = 300 * act.layer1.getHeight() / 1460 + 80 * s, dx = 60 * s + 4;
        // cx, cy is the person's centre (60, 80 photo pixels) placed inside the heart box, which
        // is scaled to the frame. dx shifts the person one person-width (60 * s) plus 4 px to the
        // right.
        Touch.touch(act.stickerView, MotionEvent.ACTION_DOWN, cx, cy);
        Touch.touch(act.stickerView, MotionEvent.ACTION_MOVE, cx + dx, cy);
        Touch.touch(act.stickerView, MotionEvent.ACTION_UP, cx + dx, cy);

        AppUtils.lastClickTime = 0;
        // Zeroed again, because the tile click above set the timer.
        act.mTxtAction.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ImageEffectsActivity.class.getName(), next.getComponent().getClassName());
        Bitmap frame = BitmapFactory.decodeFile(((Uri) next.getParcelableExtra("mImgUri")).getPath());
        // The saved frame has exactly the back layer's size.
        assertEquals(act.layer1.getWidth(), frame.getWidth());
        assertEquals(act.layer1.getHeight(), frame.getHeight());
        assertTrue(near(frame.getPixel((int) (cx + dx), (int) cy), Color.BLUE));          // cut-out where it was moved
        // The cut-out's left edge is now at cx + 30 * s + 4, so 2 px left of the old centre only
        // the back layer shows.
        assertTrue(near(frame.getPixel((int) cx - 2, (int) cy), Color.rgb(0xC0, 0x39, 0x2B)));  // back layer where it was
        assertTrue(near(frame.getPixel(2, 2), Color.rgb(0xFD, 0xEB, 0xD1)));               // top layer over the back
        assertTrue(near(frame.getPixel(2, frame.getHeight() - 3), Color.rgb(0xF3, 0xB7, 0xB0))); // front layer
    }

    /** B2, B5, B6: the Gallery tab lists the photo folders; a tapped photo becomes the whole background, the cut-out centred on it. */
    @Test
    public void galleryPhotoBecomesTheBackground() throws Exception {
        // Adds a green image under DCIM/Camera, which the gallery tab is expected to list as
        // Camera.
        String green = SelectImageActivityTest.mediaRow("DCIM/Camera/", "g.png", Color.GREEN);
        BackgroundActivity act = start(photo("person.png", true));
        Wait.until(() -> act.mViewPager.getAdapter() != null);
        act.mBtnGallery.performClick();
        assertEquals(1, act.mViewPager.getCurrentItem());
        assertEquals(act.getResources().getColor(R.color.selected), act.mBtnGallery.getCurrentTextColor());
        GalleryFragment gallery = (GalleryFragment) ((BackgroundActivity.LayerPagerAdapter) act.mViewPager.getAdapter()).getItem(1);
        Wait.until(() -> gallery.mViewPager.getAdapter() != null && act.downloadTask == null && act.stickerView != null);
        assertEquals("Camera", gallery.mTabLayout.getTabAt(0).getText().toString());

        RecyclerView grid = page(gallery, 0).getView().findViewById(R.id.recycler);
        Rows.itemView(grid, 0, 320, 400).findViewById(R.id.mIvThumb).performClick();
        // A gallery photo sets centerImage, fills layer1 alone with no second layer, and becomes
        // the sticker view's first overlay.
        assertTrue(act.centerImage);
        assertEquals(Color.GREEN, act.layer1.getPixel(1, 1));
        assertNull(act.layer2);
        assertEquals(act.layer1, act.stickerView.overlayOne);
        ShadowLooper.idleMainLooper();
        // the cut-out sits in the middle of the saved frame
        AppUtils.lastClickTime = 0;
        Touch.click(act.mTxtAction);
        // With centerImage set, the cut-out is expected at the frame's middle.
        Bitmap frame = BitmapFactory.decodeFile(((Uri) shadowOf(act).getNextStartedActivity().getParcelableExtra("mImgUri")).getPath());
        assertTrue(near(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2), Color.BLUE));
        act.mBtnBg.performClick();
        assertEquals(0, act.mViewPager.getCurrentItem());
    }

    /** B2: the user leaves while the gallery scan still runs; its end finds no screen and must not crash. */
    @Test
    public void galleryScanEndingAfterTheScreenIsLeft() throws Exception {
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are queued in the list instead of running, so the scan can finish later, on
        // demand.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundActivity.class).putExtra("mImgUri", Uri.fromFile(photo("person.png", true)));
        ActivityController<BackgroundActivity> screen = Robolectric.buildActivity(BackgroundActivity.class, intent).setup();
        Wait.until(() -> screen.get().mViewPager.getAdapter() != null && !tasks.isEmpty());
        // The screen is destroyed before the queued tasks run, so the scan completes with no
        // screen left. The test passes if nothing throws.
        screen.pause().stop().destroy();
        tasks.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
    }

    /** B1 (no person) and B8: the select-picture dialog opens the picker; its result is cut out anew; back finishes. */
    @Test
    public void photoWithoutPersonAsksForAnotherOne() throws Exception {
        BackgroundActivity act = start(photo("empty.png", false));
        // With no person found, the pager never receives an adapter and the select-picture dialog
        // appears.
        ShadowLooper.idleMainLooper();
        assertNull(act.mViewPager.getAdapter());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mBtnOpenGallery).performClick();
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), pick.getComponent().getClassName());
        // The picker returns the new photo's path under result, and the screen cuts that photo out
        // again.
        shadowOf(act).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("result", photo("person.png", true).getPath()));
        Wait.until(() -> act.mViewPager.getAdapter() != null);
        assertNotNull(act.foregroundBitmap);
        act.mIvBack.performClick();
        assertTrue(act.isFinishing());
    }

    /** B4 cache rule and offline path: offline nothing loads; an empty info.json downloads anew; an unpacked pack loads at once. */
    @Test
    public void loadsCachedPacksAndDownloadsOnlyMissingOnes() throws Exception {
        // Cached categories point the packs at the content server.
        MainActivity.cachedCategories = TemplateSelectionActivityTest.serverCategories(content.baseUrl);
        BackgroundActivity act = start(photo("person.png", true));
        Wait.until(() -> act.mViewPager.getAdapter() != null && act.downloadTask == null && act.stickerView != null);
        // Second item of the first category, a pack with back and front layers only.
        com.android.model.Data rose = MainActivity.cachedCategories.get(0).getData().get(1);  // back + front
        // offline returns the connected network state, which is kept so it can be restored
        // afterwards.
        android.net.NetworkInfo online = Device.offline();
        act.loadLayerData(rose);
        // Offline with no unpacked pack, no download starts and a toast asks for a connection.
        assertNull(act.downloadTask);
        assertEquals("Please Check your Internet Connection!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Device.setNetwork(online);

        // A pack folder whose info.json is empty does not count as loaded, so the next call
        // downloads the pack again.
        File pack = new File(act.getDir("RawData", 0), b.v.t.getBaseName(rose.getZip_url()));
        pack.mkdirs();
        new FileOutputStream(new File(pack, "info.json")).close();
        act.loadLayerData(rose);
        assertNotNull(act.downloadTask);
        Wait.until(() -> act.downloadTask == null && act.layer2 != null && act.zipUrl.equals(rose.getZip_url()));
        // A two-layer pack leaves layer3 null.
        assertNull(act.layer3);

        // Now unpacked, the pack loads from disk straight away without a download task.
        act.layer2 = null;
        act.loadLayerData(rose);
        assertNull(act.downloadTask);
        assertNotNull(act.layer2);
    }

    /** B1 bad input: a file that is no picture closes the screen with "please select picture". */
    @Test
    public void unreadablePhotoClosesTheScreen() throws Exception {
        // An empty file with a picture name cannot be decoded as an image.
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
        new FileOutputStream(notes).close();
        BackgroundActivity act = start(notes);
        assertTrue(act.isFinishing());
        assertEquals(act.getString(R.string.please_select_picture), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}

package com.android.piclab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.android.model.Data;
import com.picslab.neon.drips.bgchanger.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import support.ContentServerRule;
import support.Device;
import support.LibraryStatics;
import support.Pictures;
import support.Rows;
import support.Touch;
import support.Wait;

/** A phone-shaped screen: the frame square must fit between the tool bar and the panels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h740dp")
public class DripActivityTest {
    @Rule
    public ContentServerRule content = new ContentServerRule();

    @Before
    public void reset() {
        DripActivity.neonCategories = null;
        DripActivity.bgCategories = null;
        NativeAdDialog.dialogShown = false;
        AppUtils.lastClickTime = 0;
        LibraryStatics.enableButterKnifeClicks();
        Device.grantStorage();
    }

    /** A 200 px photo: a black figure (x 60..140, y 20..190) on white, or plain white. */
    static Uri photo(String name, boolean figure) throws Exception {
        return Uri.fromFile(Pictures.personPhoto(name, 200, 200, Color.BLACK, figure ? new Rect(60, 20, 140, 190) : null));
    }

    static DripActivity open(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DripActivity.class).putExtra("mImgUri", uri);
        return Robolectric.buildActivity(DripActivity.class, intent).setup().get();
    }

    static DripActivity openReady() throws Exception {
        DripActivity a = open(photo("person.png", true));
        Wait.until(() -> a.isReady && a.baseBitmap != null && a.mViewPager.getAdapter() != null && a.mViewPager.getAdapter().getItemCount() > 0);
        return a;
    }

    static Bitmap shown(DripActivity a) {
        return ((BitmapDrawable) a.mainImage.getDrawable()).getBitmap();
    }

    /** D1, D2: the person is cut out along the default drip on bg_icon; the drip list comes from the server. */
    @Test
    public void opensWithPersonCutAlongDefaultDripAndServerLists() throws Exception {
        DripActivity a = openReady();
        int s = a.screenSize;
        assertEquals(s, a.frmMain.getWidth());
        assertEquals(s, a.frmMain.getHeight());
        assertEquals(a.getResources().getColor(R.color.bg_icon), ((ColorDrawable) a.frmMain.getBackground()).getColor());
        Bitmap cut = shown(a);
        assertEquals(s, cut.getWidth());
        // the figure stays above the drip, goes under its solid part, the white photo background is gone
        assertEquals(255, Color.alpha(cut.getPixel(s / 2, s / 4)));
        assertEquals(0, Color.alpha(cut.getPixel(s * 3 / 8, s * 29 / 32)));
        assertEquals(255, Color.alpha(cut.getPixel(s * 192 / 320, s * 250 / 320))); // in a gap between drops
        assertEquals(0, Color.alpha(cut.getPixel(s / 10, s / 4)));
        assertEquals(a.screenSize - a.dripBitmap.getHeight(), (int) a.offsetY);
        assertTrue(a.mViewPager.getAdapter() instanceof DripActivity.NeonPagerAdapter);
        assertEquals(2, DripActivity.neonCategories.size());
        assertEquals("Love", a.mTabLayout.getTabAt(0).getText());
        assertEquals(2, DripActivity.bgCategories.size());
    }

    /** D3, D4: the tabs switch between drip and background pagers and the palette colours the frame. */
    @Test
    public void tabsSwitchListsAndPaletteColoursTheFrame() throws Exception {
        DripActivity a = openReady();
        Touch.click(a.mLLBg);
        assertTrue(a.mViewPager.getAdapter() instanceof DripActivity.BgPagerAdapter);
        assertEquals(2, a.modeIndex);
        assertEquals("Sky", a.mTabLayout.getTabAt(0).getText());
        Touch.click(a.mLLNeon);
        assertTrue(a.mViewPager.getAdapter() instanceof DripActivity.NeonPagerAdapter);
        assertEquals(1, a.modeIndex);
        Touch.click(a.mLLColor);
        assertEquals(View.VISIBLE, a.mRVColor.getVisibility());
        assertEquals(View.GONE, a.mViewPager.getVisibility());
        Wait.until(() -> a.mRVColor.getChildCount() > 2);
        a.mRVColor.getChildAt(2).performClick();
        int picked = ((ColorDrawable) a.frmMain.getBackground()).getColor();
        assertNotEquals(a.getResources().getColor(R.color.bg_icon), picked);
    }

    /** D5: a tapped drip thumbnail is downloaded into RawData and becomes the drip, at the frame bottom. */
    @Test
    public void tappedDripIsDownloadedAndPlaced() throws Exception {
        DripActivity a = openReady();
        Bitmap before = shown(a);
        Rows.firstThumb(a.mViewPager, app.adapter.DripAdapter.class).performClick();
        System.gc(); // as on a device, memory may be collected while the download runs
        File file = new File(a.getDir("RawData", Context.MODE_PRIVATE), "heart_thumb/heart_thumb.png");
        Wait.until(() -> file.length() > 0 && a.progress.getVisibility() == View.GONE && shown(a) != before);
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File("stubs/contentserver/content/categories/1_Love/heart_thumb.png").toPath()), Files.readAllBytes(file.toPath())));
        assertEquals(140, a.sampleBitmap.getWidth());
        assertEquals(a.screenSize - a.dripBitmap.getHeight(), (int) a.offsetY);
        // the shape keeps its 140 x 190 aspect: the figure shows through its transparent bottom margin
        assertEquals(255, Color.alpha(shown(a).getPixel(a.screenSize / 2, a.screenSize * 295 / 320)));
        assertEquals(0, Color.alpha(shown(a).getPixel(a.screenSize / 2, a.screenSize / 2)));
    }

    /** D6: a tapped background is downloaded and set, screen-size square, behind the cut-out. */
    @Test
    public void tappedBackgroundIsDownloadedAndSet() throws Exception {
        DripActivity a = openReady();
        Touch.click(a.mLLBg);
        Rows.firstThumb(a.mViewPager, app.adapter.EffectAdapter.class).performClick();
        System.gc();
        File file = new File(a.getDir("RawData", Context.MODE_PRIVATE), "sky1/sky1.png");
        Wait.until(() -> a.frmMain.getBackground() instanceof BitmapDrawable);
        assertTrue(file.length() > 0);
        assertEquals(a.screenSize, ((BitmapDrawable) a.frmMain.getBackground()).getBitmap().getWidth());
        assertEquals(View.GONE, a.progress.getVisibility());
    }

    /** D7: one finger drags the drip, two fingers scale it, three fingers rotate it. */
    @Test
    public void fingersDragScaleAndRotateTheDrip() throws Exception {
        DripActivity a = openReady();
        float top = a.offsetY;
        Touch.fingers(a.mainImage, MotionEvent.ACTION_DOWN, 100, 200);
        Touch.fingers(a.mainImage, MotionEvent.ACTION_MOVE, 100, 160);
        Touch.fingers(a.mainImage, MotionEvent.ACTION_UP, 100, 160);
        assertEquals(top - 40, a.offsetY, 0.01);
        // the drip top moved up by 40 px: a point of the figure 20 px above the old top, in the solid part, is gone now
        assertEquals(0, Color.alpha(shown(a).getPixel(a.screenSize * 3 / 8, (int) top - 20 + 40 / 2)));
        Touch.fingers(a.mainImage, MotionEvent.ACTION_DOWN, 100, 100);
        Touch.fingers(a.mainImage, MotionEvent.ACTION_POINTER_DOWN | Touch.SECOND_FINGER, 100, 100, 200, 100);
        Touch.fingers(a.mainImage, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        float[] v = new float[9];
        a.imageMatrix.getValues(v);
        assertEquals(2f, v[0], 0.01);
        Touch.fingers(a.mainImage, MotionEvent.ACTION_MOVE, 50, 100, 250, 300, 150, 150);
        a.imageMatrix.getValues(v);
        assertTrue(Math.abs(v[3]) > 0.1);
        assertTrue(Math.hypot(v[0], v[3]) > 1.5);
        // the fills turn with the drip (45°): the figure's top left, beside the turned drip and below its top, is covered
        assertEquals(0, Color.alpha(shown(a).getPixel(a.screenSize * 11 / 32, a.screenSize * 5 / 32)));
    }

    /** D8: Next captures the frame to app_Images/temp.jpg and opens the effects editor on it. */
    @Test
    public void nextSavesTheFrameAndOpensTheEditor() throws Exception {
        DripActivity a = openReady();
        Touch.click(a.mTxtAction);
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageEffectsActivity.class.getName(), next.getComponent().getClassName());
        Uri uri = next.getParcelableExtra("mImgUri");
        assertEquals(new File(a.getDir("Images", Context.MODE_PRIVATE), "temp.jpg").getAbsolutePath(), uri.getPath());
        Bitmap saved = BitmapFactory.decodeFile(uri.getPath());
        assertEquals(a.screenSize, saved.getWidth());
        assertEquals(a.screenSize, saved.getHeight());
        int px = saved.getPixel(a.screenSize / 2, a.screenSize / 4);
        assertTrue(Color.red(px) < 40 && Color.green(px) < 40);
    }

    /** D9: a photo without a person gives the pick dialog; its button opens the picker, whose result is cut again. */
    @Test
    public void photoWithoutPersonAsksForAnotherPicture() throws Exception {
        DripActivity a = open(photo("plain.png", false));
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isReady);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mBtnOpenGallery).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        Intent pick = forResult.intent;
        assertEquals(SelectImageActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2001, forResult.requestCode);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", photo("person.png", true).getPath()));
        Wait.until(() -> a.isReady);
        Touch.click(a.mIvBack);
        assertTrue(a.isFinishing());
    }

    /** Download cache: a drip folder already filled loads offline; an uncached drip or background offline gives the toast. */
    @Test
    public void cachedDripLoadsOfflineAndUncachedAsksForInternet() throws Exception {
        DripActivity a = openReady();
        File dir = new File(a.getDir("RawData", Context.MODE_PRIVATE), "leaf_thumb");
        dir.mkdirs();
        Files.copy(new File("stubs/contentserver/content/categories/2_Nature/leaf_thumb.png").toPath(), new File(dir, "leaf_thumb.png").toPath());
        Device.offline();
        Data leaf = new Data();
        leaf.setThumb_url("categories/2_Nature/leaf_thumb.png");
        DripActivity.loadDripData(a, leaf, 1);
        Wait.until(() -> a.sampleBitmap != null && a.sampleBitmap.getWidth() == 140);
        assertEquals(View.GONE, a.progress.getVisibility());
        Data wave = new Data();
        wave.setThumb_url("categories/2_Nature/wave_thumb.png");
        DripActivity.loadDripData(a, wave, 1);
        assertEquals("Please Check your Internet Connection!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Data dusk = new Data();
        dusk.setThumb_url("backgrounds/2_Sunset/dusk1.png");
        DripActivity.loadDripData(a, dusk, 2);
        assertEquals("Please Check your Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertNotNull(a.sampleBitmap);
    }
}

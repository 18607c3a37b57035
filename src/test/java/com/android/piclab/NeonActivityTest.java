package com.android.piclab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.adapter.EffectAdapter;
import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import app.ads2.ImageTouchView;
import support.ContentServerRule;
import support.Device;
import support.LibraryStatics;
import support.Pictures;
import support.Rows;
import support.Touch;
import support.Wait;

/** A phone-shaped screen: the canvas square must fit between the tool bar and the panels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h740dp")
public class NeonActivityTest {
    @Rule
    public ContentServerRule content = new ContentServerRule();

    @Before
    public void reset() {
        NeonActivity.neonCategories = null;
        NeonActivity.bgCategories = null;
        NativeAdDialog.dialogShown = false;
        AppUtils.lastClickTime = 0;
        LibraryStatics.enableButterKnifeClicks();
        Device.grantStorage();
    }

    static NeonActivity open(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeonActivity.class).putExtra("mImgUri", uri);
        return Robolectric.buildActivity(NeonActivity.class, intent).setup().get();
    }

    static NeonActivity openReady() throws Exception {
        return openReady(DripActivityTest.photo("person.png", true));
    }

    static NeonActivity openReady(Uri photo) {
        NeonActivity a = open(photo);
        Wait.until(() -> a.effectView != null && a.mViewPager.getAdapter() != null && a.mViewPager.getAdapter().getItemCount() > 0);
        return a;
    }

    static File rawData(String path) {
        return new File(RuntimeEnvironment.getApplication().getDir("RawData", Context.MODE_PRIVATE), path);
    }

    /** The canvas as the saved picture shows it. */
    static Bitmap frame(NeonActivity a) {
        Bitmap frame = Bitmap.createBitmap(a.canvasWidth, a.canvasWidth, Bitmap.Config.ARGB_8888);
        a.mFrameLayout.draw(new android.graphics.Canvas(frame));
        return frame;
    }

    /** N1, N2: a 3:4 photo and the person cut from it fit the canvas-wide square; the server's neon list shows. */
    @Test
    public void opensWithPersonOverPhotoAndServerLists() throws Exception {
        // taller than the canvas: a figure (x 100..200, y 40..380) on white
        NeonActivity a = openReady(Uri.fromFile(Pictures.personPhoto("tall.png", 300, 400, Color.BLACK, new Rect(100, 40, 200, 380))));
        assertTrue(a.canvasWidth > 0);
        assertSame(a.effectView, a.mFrameLayout.getChildAt(0));
        assertEquals(a.canvasWidth, a.mFrameLayout.getLayoutParams().width);
        assertEquals(a.canvasWidth, a.mFrameLayout.getLayoutParams().height);
        assertEquals(a.backgroundBitmap.getWidth(), a.foregroundBitmap.getWidth());
        assertEquals(0, Color.alpha(a.foregroundBitmap.getPixel(5, 5)));
        int w = a.foregroundBitmap.getWidth();
        assertEquals(255, Color.alpha(a.foregroundBitmap.getPixel(w / 2, w / 2)));
        assertEquals(a.canvasWidth, a.foregroundBitmap.getHeight());
        assertEquals(a.canvasWidth * 3 / 4, w);
        // head to feet in the frame, with the photo's white above and below the figure
        Bitmap frame = frame(a);
        int c = a.canvasWidth;
        assertEquals(Color.WHITE, frame.getPixel(c / 2, 4));
        assertEquals(Color.BLACK, frame.getPixel(c / 2, c / 2));
        assertEquals(Color.WHITE, frame.getPixel(c / 2, c - 4));
        assertTrue(a.mViewPager.getAdapter() instanceof NeonActivity.NeonPagerAdapter);
        assertEquals("Love", a.mTabLayout.getTabAt(0).getText());
        assertEquals(2, NeonActivity.bgCategories.size());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** N3, N6: the tabs switch pagers and touch modes; a palette colour becomes the canvas background. */
    @Test
    public void tabsSwitchListsAndPaletteColoursTheCanvas() throws Exception {
        NeonActivity a = openReady();
        Touch.click(a.mLLBg);
        assertTrue(a.mViewPager.getAdapter() instanceof NeonActivity.BgPagerAdapter);
        assertEquals(0, a.effectView.mode);
        Touch.click(a.mLLNeon);
        assertTrue(a.mViewPager.getAdapter() instanceof NeonActivity.NeonPagerAdapter);
        assertEquals(1, a.effectView.mode);
        Touch.click(a.mLLColor);
        assertEquals(View.VISIBLE, a.mRVColor.getVisibility());
        Wait.until(() -> a.mRVColor.getChildCount() > 2);
        a.mRVColor.getChildAt(2).performClick();
        Bitmap bg = a.effectView.baseBitmap;
        assertEquals(a.canvasWidth, bg.getWidth());
        assertEquals(bg.getPixel(0, 0), bg.getPixel(bg.getWidth() - 1, bg.getHeight() - 1));
        assertEquals(255, Color.alpha(bg.getPixel(0, 0)));
    }

    /** N4: a tapped pack is downloaded as a zip, unpacked flat, and its three layers go around the person. */
    @Test
    public void tappedPackIsDownloadedAndItsLayersDrawn() throws Exception {
        NeonActivity a = openReady();
        Rows.firstThumb(a.mViewPager, EffectAdapter.class).performClick();
        Wait.until(() -> a.effectView.topLayer != null && a.progress.getVisibility() == View.GONE);
        assertTrue(rawData("heart/info.json").isFile());
        assertTrue(rawData("heart/top.webp").isFile());
        assertEquals(a.canvasWidth, a.effectView.backLayer.getHeight(), 1);
        assertSame(a.effectView, a.mFrameLayout.getChildAt(0));
        // drawn in order: back (red, centred: on both sides of the person) under the person (black), front (pink band at the bottom), top (cream band)
        int w = a.canvasWidth;
        Bitmap frame = frame(a);
        int back = frame.getPixel(w / 4, w / 2), person = frame.getPixel(w / 2, w / 2), front = frame.getPixel(w / 2, w - 5), top = frame.getPixel(w / 2, 5);
        int backRight = frame.getPixel(w * 3 / 4, w / 2);
        assertTrue(Color.red(back) > 150 && Color.green(back) < 100);
        assertTrue(Color.red(backRight) > 150 && Color.green(backRight) < 100);
        assertTrue(Color.red(person) < 40);
        assertTrue(Color.red(front) > 200 && Color.green(front) > 150 && Color.green(front) < 210);
        assertTrue(Color.red(top) > 230 && Color.green(top) > 215);
    }

    /** N5: a tapped background is downloaded and becomes the canvas background at canvas size. */
    @Test
    public void tappedBackgroundIsDownloadedAndSet() throws Exception {
        NeonActivity a = openReady();
        Touch.click(a.mLLBg);
        Bitmap photo = a.effectView.baseBitmap;
        Rows.firstThumb(a.mViewPager, EffectAdapter.class).performClick();
        Wait.until(() -> a.effectView.baseBitmap != photo);
        assertTrue(rawData("sky1/sky1.png").length() > 0);
        assertEquals(a.canvasWidth, a.effectView.baseBitmap.getWidth());
        assertEquals(a.canvasWidth, a.effectView.baseBitmap.getHeight());
    }

    /** N5, N4: a pack and a background downloading together each load their own download, whichever was picked last. */
    @Test
    public void packAndBackgroundDownloadsEachLoadTheirOwn() throws Exception {
        NeonActivity a = openReady();
        Data heart = new Data(), sky = new Data(), dusk = new Data(), rose = new Data();
        heart.setZip_url("categories/1_Love/heart.zip");
        sky.setThumb_url("backgrounds/1_Sky/sky2.png");
        dusk.setThumb_url("backgrounds/2_Sunset/dusk1.png");
        rose.setZip_url("categories/1_Love/rose.zip");
        NeonActivity.loadEffectLayers(a, heart, 1);
        NeonActivity.loadEffectLayers(a, sky, 2);
        Wait.until(() -> a.packDownloadTask == null && a.backgroundDownloadTask == null && a.progress.getVisibility() == View.GONE);
        assertNotNull(a.effectView.topLayer);
        Bitmap skyBg = a.effectView.baseBitmap;
        NeonActivity.loadEffectLayers(a, dusk, 2);
        NeonActivity.loadEffectLayers(a, rose, 1);
        Wait.until(() -> a.packDownloadTask == null && a.backgroundDownloadTask == null && a.progress.getVisibility() == View.GONE);
        assertTrue(a.effectView.baseBitmap != skyBg);
        assertNull(a.effectView.topLayer);
    }

    /** N8 (re-pick), online: the loading dialog of a later cut-out closes too. */
    @Test
    public void repickedPhotoClosesTheLoadingDialog() throws Exception {
        NeonActivity a = openReady();
        a.onActivityResult(a.requestCode, Activity.RESULT_OK, new Intent().putExtra("result", DripActivityTest.photo("person.png", true).getPath()));
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** N7: a drag moves the layers; touching hides the effects panel and lifting shows it again. */
    @Test
    public void dragMovesLayersAndTogglesThePanel() throws Exception {
        NeonActivity a = openReady();
        ImageTouchView v = a.effectView;
        Touch.touch(v, MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(View.INVISIBLE, a.mLLEffects.getVisibility());
        Touch.touch(v, MotionEvent.ACTION_MOVE, 80, 30);
        Touch.touch(v, MotionEvent.ACTION_UP, 80, 30);
        assertEquals(View.VISIBLE, a.mLLEffects.getVisibility());
        float[] m = new float[9];
        v.imageMatrix.getValues(m);
        assertEquals(30f, m[2], 0.01);
        assertEquals(-20f, m[5], 0.01);
    }

    /** N8: Next saves the canvas to app_Images/temp.jpg and opens the effects editor on it. */
    @Test
    public void nextSavesTheCanvasAndOpensTheEditor() throws Exception {
        NeonActivity a = openReady();
        Touch.click(a.mTxtAction);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageEffectsActivity.class.getName(), next.getComponent().getClassName());
        Uri uri = next.getParcelableExtra("mImgUri");
        assertEquals(new File(a.getDir("Images", Context.MODE_PRIVATE), "temp.jpg").getAbsolutePath(), uri.getPath());
        Bitmap saved = BitmapFactory.decodeFile(uri.getPath());
        assertEquals(a.canvasWidth, saved.getWidth());
        assertEquals(a.canvasWidth, a.mFrameLayout.getHeight());
        int px = saved.getPixel(a.canvasWidth / 2, a.canvasWidth / 2);
        assertTrue(Color.red(px) < 40 && Color.green(px) < 40);
    }

    /** N8 (re-pick), offline path: no data and a photo without a person give a toast and the pick dialog, whose result is cut. */
    @Test
    public void offlineWithoutPersonAsksForAnotherPicture() throws Exception {
        Device.offline();
        NeonActivity a = open(DripActivityTest.photo("plain.png", false));
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Enable Internet to get Data!", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnOpenGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("result", DripActivityTest.photo("person.png", true).getPath()));
        Wait.until(() -> a.effectView != null);
        ShadowLooper.idleMainLooper();
        // offline, the loading dialog must not stay up after the cut-out
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Pack rules: a cached pack loads without download; total_layers picks back/front/top with the b/f/t name fallback; a missing layer file gives none; no info.json downloads. */
    @Test
    public void packLayersFollowTotalLayersAndNameFallback() throws Exception {
        NeonActivity a = openReady();
        File dir = rawData("mine");
        dir.mkdirs();
        File art = new File("stubs/contentserver/content/categories/1_Love/heart");
        Files.copy(new File(art, "back.webp").toPath(), new File(dir, "Bg_layer.webp").toPath());
        Files.copy(new File(art, "front.webp").toPath(), new File(dir, "fg_layer.webp").toPath());
        Files.write(new File(dir, "info.json").toPath(), "{\"total_layers\":2}".getBytes());
        Data mine = new Data();
        mine.setZip_url("categories/x/mine.zip");
        // cached (info.json there): loaded at once, nothing downloaded
        NeonActivity.loadEffectLayers(a, mine, 1);
        assertEquals(View.GONE, a.progress.getVisibility());
        assertNull(a.packDownloadTask);
        assertNotNull(a.effectView.backLayer);
        assertNotNull(a.effectView.frontLayer);
        assertNull(a.effectView.topLayer);
        Files.write(new File(dir, "info.json").toPath(), "{\"total_layers\":3}".getBytes());
        NeonActivity.loadEffectLayers(a, mine, 1);
        assertNull(a.effectView.topLayer);
        Files.write(new File(dir, "info.json").toPath(), "{\"total_layers\":1}".getBytes());
        NeonActivity.loadEffectLayers(a, mine, 1);
        assertNotNull(a.effectView.backLayer);
        assertNull(a.effectView.frontLayer);
        // no info.json: the pack is fetched again from the server
        Data rose = new Data();
        rose.setZip_url("categories/1_Love/rose.zip");
        NeonActivity.loadEffectLayers(a, rose, 1);
        Wait.until(() -> rawData("rose/info.json").isFile() && a.progress.getVisibility() == View.GONE);
        assertNotNull(a.effectView.frontLayer);
        assertNull(a.effectView.topLayer);
    }
}

/*
 * Robolectric tests for the screen shown after a picture is saved. setUp writes one magenta 50x70
 * JPEG twice, once into the app's private RealImage folder and once into the app folder as
 * 1000.jpg, then starts SavedActivity with the first as mImgUri and the second as mImgPath. Each
 * test drives the activity through its view fields and the latest dialog, then checks the preview,
 * the new copy made from the dialog, the share intents and back. click idles the main looper
 * before every tap so work queued by earlier steps has run first.
 */
package com.android.piclab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.picslab.neon.drips.bgchanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import support.Device;
import support.LibraryStatics;
import support.Pictures;

@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {
    /**
     * Built anew in setUp for every test; the tests read its view fields and imagePath directly.
     */
    SavedActivity act;
    /**
     * The app-folder copy the activity starts with; the first test checks that imagePath moves
     * away from it.
     */
    File saved;

    @Before
    public void setUp() throws Exception {
        Device.grantStorage();
        // A static flag, so it is reset here to keep a dialog shown in an earlier test from
        // affecting this one.
        NativeAdDialog.dialogShown = false;
        LibraryStatics.reset();
        // as ImageEffectsActivity.saveImage hands them on: the edited picture and its copy in <app_name>/
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE, so the folder is private to the app.
        File real = new File(ctx.getDir("RealImage", 0), "temp.jpg");
        saved = new File(AppUtils.getAppFolder(ctx), "1000.jpg");
        // The same bitmap goes to both files, so the preview, the original and any copy share
        // width 50 and one colour.
        Bitmap b = Pictures.solid(50, 70, Color.MAGENTA);
        Pictures.writeJpeg(real, b);
        Pictures.writeJpeg(saved, b);
        // mImgUri is parsed from a bare file path, so it has no scheme.
        Intent start = new Intent(ctx, SavedActivity.class).putExtra("mImgUri", Uri.parse(real.getPath())).putExtra("mImgPath", saved.getPath());
        // setup() takes the activity through create, start and resume before any assertion runs.
        act = Robolectric.buildActivity(SavedActivity.class, start).setup().get();
    }

    /**
     * Registers a package with only its name set in the shadow package manager, so a lookup for
     * that package name finds it.
     */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Runs pending main-thread tasks before the tap, so the view reacts with earlier work already
     * done.
     */
    static void click(android.view.View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
    }

    /** V1, V2: "Saved!" with the preview; remove-watermark dialog saves a new full copy that later shares use; close dismisses. */
    @Test
    public void showsThePictureAndSavesACopyWithoutWatermark() {
        assertEquals("Saved!", act.mTxtName.getText().toString());
        // A width of 50 matches the picture written in setUp.
        assertEquals(50, act.ivImage.getDrawable().getIntrinsicWidth());

        click(act.mBtnSaveHD);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping this button in the dialog is what makes the activity write a new copy.
        dialog.findViewById(R.id.mBtnWatchVideo).performClick();
        // The new copy gets its own path but sits in the same app folder as the saved file.
        assertNotEquals(saved.getPath(), act.imagePath);
        assertEquals(AppUtils.getAppFolder(act).getPath(), new File(act.imagePath).getParent());
        Bitmap copy = BitmapFactory.decodeFile(act.imagePath);
        assertEquals(50, copy.getWidth());
        // The centre pixel (25, 35) of the 50x70 copy is compared with near rather than equality
        // because JPEG encoding is lossy.
        assertTrue(BackgroundActivityTest.near(copy.getPixel(25, 35), Color.MAGENTA));

        // The watermark area opens a second dialog, and its close button must dismiss it.
        click(act.mRlWM);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        second.findViewById(R.id.mIvClose).performClick();
        assertFalse(second.isShowing());
    }

    /** V3: Instagram / Facebook / WhatsApp get ACTION_SEND with the file through the app's provider; More opens a chooser. */
    @Test
    public void sharesTheSavedFile() {
        click(act.mIvWA);
        // With no packages registered, the WhatsApp tap starts no activity.
        assertEquals(null, shadowOf(act).getNextStartedActivity());  // WhatsApp not installed
        install("com.instagram.android");
        install("com.facebook.katana");
        install("com.whatsapp");
        // Every shared stream URI must come from the app's own provider, named package name plus
        // ".provider".
        String authority = act.getPackageName() + ".provider";
        // The share text is share_url, then the package name, a newline and share_desc.
        String text = act.getString(R.string.share_url) + act.getPackageName() + "\n" + act.getString(R.string.share_desc);

        click(act.mIvInsta);
        // The Instagram tap starts a wrapper intent, and the targeted send intent sits in its
        // EXTRA_INTENT.
        Intent insta = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", insta.getPackage());
        assertEquals(authority, ((Uri) insta.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // Facebook and WhatsApp start the send intent directly, so their action, text and stream
        // are checked on the started intent itself.
        for (android.view.View v : new android.view.View[]{act.mIvFb, act.mIvWA}) {
            click(v);
            Intent send = shadowOf(act).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(authority, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        }
        click(act.mIvMore);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // A non-null MIME type from the content resolver shows the stream URI resolves through the
        // app's provider.
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().getType((Uri) more.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /** V4: back (toolbar or system) goes through the ad and finishes. */
    @Test
    public void backFinishes() {
        click(act.mIvBack);
        // The toolbar back tap must leave the activity finishing.
        assertTrue(act.isFinishing());
    }
}

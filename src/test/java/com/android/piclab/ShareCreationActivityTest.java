/*
 * Robolectric tests for the screen that shows one saved creation. setUp writes a 30x40 cyan JPEG
 * as 2000.jpg in the app folder and starts ShareCreationActivity with its path in mImgPath. One
 * test checks the preview width and the share chooser. The other checks that delete asks first and
 * removes the file only when confirmed.
 */
package com.android.piclab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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

import java.io.File;

import app.ads2.AppUtils;
import support.LibraryStatics;
import support.Pictures;

@RunWith(RobolectricTestRunner.class)
public class ShareCreationActivityTest {
    ShareCreationActivity act;
    File creation;

    @Before
    public void setUp() throws Exception {
        LibraryStatics.reset();
        // The file lives in the same app folder the other screens save into.
        creation = new File(AppUtils.getAppFolder(RuntimeEnvironment.getApplication()), "2000.jpg");
        Pictures.writeJpeg(creation, Pictures.solid(30, 40, Color.CYAN));
        act = Robolectric.buildActivity(ShareCreationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareCreationActivity.class).putExtra("mImgPath", creation.getPath())).setup().get();
    }

    /** C1: the creation is shown; share sends it as image/* through a chooser. */
    @Test
    public void showsAndSharesTheCreation() {
        // A width of 30 matches the picture written in setUp.
        assertEquals(30, act.ivImage.getDrawable().getIntrinsicWidth());
        act.mIvShare.performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, so type and stream are read from its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(act.getPackageName() + ".provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    /** C1: delete asks first; cancel keeps the file, delete removes it and closes the screen. */
    @Test
    public void deletesOnlyAfterConfirmation() {
        act.mIvDelete.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.mBtnCancel).performClick();
        assertFalse(ask.isShowing());
        // Cancel only dismisses the dialog, so the file must still exist.
        assertTrue(creation.exists());
        // Runs pending main-thread tasks before the second delete tap.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        act.mIvDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDelete).performClick();
        assertFalse(creation.exists());
        // Confirming removes the file and finishes the activity in the same tap.
        assertTrue(act.isFinishing());
    }
}

/*
 * Opens the share screen on a 64-byte file in the made-videos folder and checks playback, sharing,
 * going home and deletion. video() reuses MyVideosActivityTest.videoFolder(), so the file sits
 * where the screens look for it. open() idles the main looper for a second after setup, so delayed
 * start-up work has run before any check. The Home test puts an editor activity in
 * EditActivity.instance to watch it close, and clears the field afterwards.
 */
package com.android.videostatus.animvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import app.ads.NativeAdDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoActivityTest {
    File video;

    @Before
    public void video() throws Exception {
        NativeAdDialog.dialogShown = false;
        video = new File(MyVideosActivityTest.videoFolder(), "bday1_1.mp4");
        Files.write(video.toPath(), new byte[64]);
    }

    ShareVideoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareVideoActivity.class).putExtra("outputVideo", video.getPath());
        ShareVideoActivity activity = Robolectric.buildActivity(ShareVideoActivity.class, intent).setup().get();
        // One second of main-looper time runs the posted and delayed start-up work, so the loading
        // dialog has closed and playback has begun.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return activity;
    }

    /** J16: the made video plays, pauses and is shared through a chooser; Home closes it and the editor. */
    @Test
    public void playsSharesAndGoesHome() {
        ShareVideoActivity activity = open();
        // The view was given the plain file path, not a URI.
        assertEquals(video.getPath(), shadowOf(activity.videoView).getVideoPath());
        // Playback starts without any tap.
        assertTrue(activity.videoView.isPlaying());
        assertFalse(activity.loadingDialog.isShowing());
        activity.playButton.performClick();
        assertFalse(activity.videoView.isPlaying());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());

        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is shared as a content URI rather than as a file path.
        assertEquals("content", stream.getScheme());

        activity.whatsAppShareButton.performClick();
        // The test expects the WhatsApp button to start no activity here.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        EditActivity editor = Robolectric.buildActivity(EditActivity.class).get();
        // Home finishes the activity held in this static field, so an editor that was built but
        // never created is placed there to watch it close.
        EditActivity.instance = editor;
        activity.homeButton.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(editor.isFinishing());
        // Cleared so the editor is not reachable from later tests.
        EditActivity.instance = null;
    }

    /** J16: Delete asks first; Yes removes the video and closes the screen. */
    @Test
    public void deleteRemovesTheVideo() {
        ShareVideoActivity activity = open();
        activity.deleteButton.performClick();
        // The confirmation is an AppCompat AlertDialog, and its positive button is Yes.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(video.exists());
        assertTrue(activity.isFinishing());
    }

    /** J16: with the made video gone, the loading dialog closes instead of blocking the screen. */
    @Test
    public void missingVideoClosesTheLoadingDialog() {
        // With no file to play, the loading dialog must still close within the idled second.
        video.delete();
        ShareVideoActivity activity = open();
        assertFalse(activity.loadingDialog.isShowing());
    }
}

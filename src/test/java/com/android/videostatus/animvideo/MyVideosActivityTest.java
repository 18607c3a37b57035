/*
 * Drives the saved-videos list and the full-screen viewer under Robolectric against two real files
 * in the made-videos folder. Before each test, videos() writes two 64-byte files with distinct
 * modification times, which fixes the list order and the viewer positions the tests check. The
 * list test taps a row and reads the viewer intent the activity started. The viewer tests build
 * that intent themselves, take page fragments from the pager adapter and click their views.
 * Deletions go through a confirmation dialog, and the main looper is idled before the files and
 * the adapter are checked.
 */
package com.android.videostatus.animvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.picslab.neon.drips.bgchanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import app.creation.player.CreationFragment;
import b.v.t;
import support.LibraryStatics;
import support.Rows;
import support.Touch;

@RunWith(RobolectricTestRunner.class)
public class MyVideosActivityTest {
    /**
     * The made-videos folder and its two clips; older gets the earlier timestamp, so a
     * newest-first list holds newer at index 0 and older at index 1.
     */
    File folder, older, newer;

    @Before
    public void videos() throws Exception {
        // The flag is static and outlives a single test, so it is cleared before each one.
        NativeAdDialog.dialogShown = false;
        folder = videoFolder();
        older = new File(folder, "bday1_1.mp4");
        newer = new File(folder, "love1_2.mp4");
        // The contents are 64 zero bytes; the tests rely only on the paths, the files' existence
        // and their times.
        Files.write(older.toPath(), new byte[64]);
        Files.write(newer.toPath(), new byte[64]);
        // Times are milliseconds since the epoch: 1,000,000 against 2,000,000 makes newer the
        // later file, whatever order the directory listing returns.
        older.setLastModified(1000000L);
        newer.setLastModified(2000000L);
    }

    /** The made videos' folder in the public Pictures folder, with the library statics its screens depend on reset. */
    static File videoFolder() {
        // as on a device, the public Pictures folder lies inside external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        LibraryStatics.clearFileProviderRoots();
        LibraryStatics.loadNativeBufferClasses();
        // The folder name comes from the app's string resource, so the test looks where the
        // screens look.
        File folder = new File(t.getPicturesDir(), RuntimeEnvironment.getApplication().getString(R.string.video_folder_name));
        // A fresh sandbox has no such folder; mkdirs just returns false when it already exists.
        folder.mkdirs();
        return folder;
    }

    /** J17: My Videos lists the made videos, newest first; a tap opens the viewer at that video. */
    @Test
    public void listsVideosAndOpensTheViewer() {
        // setup() runs create, start, resume and visible, so the list is filled by the time it
        // returns.
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        // Newest first: newer (time 2,000,000) comes before older (time 1,000,000).
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), activity.videoPaths);
        assertEquals(View.VISIBLE, activity.videoGrid.getVisibility());
        // Row 1 is older, so the viewer must get position 1 and the same path list to open on the
        // tapped video.
        Rows.laidOut(activity.videoGrid, 1).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("videoposition", -1));
        assertEquals(activity.videoPaths, viewer.getStringArrayListExtra("videolist"));
    }

    /** J17: with no videos the empty notice shows, and its button leaves. */
    @Test
    public void noVideosShowsTheEmptyNotice() {
        // With both files gone the folder is empty, which selects the empty-notice branch.
        older.delete();
        newer.delete();
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        assertEquals(View.GONE, activity.videoGrid.getVisibility());
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        // The whole empty layout serves as the button that leaves the screen.
        activity.emptyLayout.performClick();
        assertTrue(activity.isFinishing());
    }

    /** J18: the viewer plays the chosen video, pauses, shares, and deletes until none is left. */
    @Test
    public void viewerPlaysSharesAndDeletes() {
        // The intent has the same shape as the one the list sends: paths newest first, and
        // position 1, the older clip.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewerActivity.class)
                .putStringArrayListExtra("videolist", new ArrayList<>(Arrays.asList(newer.getPath(), older.getPath()))).putExtra("videoposition", 1);
        VideoViewerActivity activity = Robolectric.buildActivity(VideoViewerActivity.class, intent).setup().get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        // instantiateItem returns the page for position 1, so its views can be clicked directly.
        CreationFragment page = (CreationFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, 1);
        assertEquals(older.getPath(), page.videoPath);
        // The video view holds the older path, which shows the page loaded the file at the chosen
        // position rather than the one at position 0.
        assertEquals(older.getPath(), shadowOf(page.videoView).getVideoURIString());

        // Clearing the last click time lets the next click pass the fast-click guard.
        AppUtils.lastClickTime = 0;
        // The page is already playing after setup, so this click pauses it and shows the play
        // button.
        page.playButton.performClick();
        assertFalse(page.playing);
        assertEquals(View.VISIBLE, page.playButton.getVisibility());
        page.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        page.deleteButton.performClick();
        // Delete only opens a confirmation; the file goes only when Yes is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        // Idling lets any work the Yes handler posted to the main thread finish before the file
        // and the adapter are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(older.exists());
        // One path remains and the activity stays open, because a video is still left.
        assertEquals(Arrays.asList(newer.getPath()), activity.pagerAdapter.paths);
        assertFalse(activity.isFinishing());

        // The page is looked up at the pager's current item, since the index of the remaining
        // video may have shifted after the first delete.
        CreationFragment last = (CreationFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, activity.viewPager.getCurrentItem());
        last.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(newer.exists());
        // Deleting the last video closes the viewer.
        assertTrue(activity.isFinishing());
    }

    /** J18: a press on the video held past the fast-click window pauses it once; the release does not play it again. */
    @Test
    public void heldPressOnTheVideoPausesOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewerActivity.class)
                .putStringArrayListExtra("videolist", new ArrayList<>(Arrays.asList(newer.getPath()))).putExtra("videoposition", 0);
        VideoViewerActivity activity = Robolectric.buildActivity(VideoViewerActivity.class, intent).setup().get();
        CreationFragment page = (CreationFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, 0);
        // Each reset lets the following touch event pass the fast-click guard, so the release is
        // judged by its own handling and not discarded as a fast repeat.
        AppUtils.lastClickTime = 0;
        Touch.touch(page.videoView, MotionEvent.ACTION_DOWN, 10, 10);
        AppUtils.lastClickTime = 0;
        Touch.touch(page.videoView, MotionEvent.ACTION_UP, 10, 10);
        // Still paused after both events: the press paused playback and the release did not toggle
        // it back.
        assertFalse(page.playing);
        assertEquals(View.VISIBLE, page.playButton.getVisibility());
    }
}

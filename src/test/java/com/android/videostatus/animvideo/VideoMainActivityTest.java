/*
 * Runs the video-maker home screen against a local content server provided by ContentServerRule:
 * the utility bundle, the encoder and the template archives are fetched, and a template is
 * previewed. open() grants storage, starts the activity and polls until the Make button is visible
 * and the encoder file is executable, which each test takes as the ready state. reset() clears the
 * static category index, template name and ad-dialog flag so choices don't leak between tests, and
 * makes every media file report 2 s. The tests then tap tabs, thumbnails, Make and the videos
 * button, or swap Build's ABI lists to check which encoder URL is chosen.
 */
package com.android.videostatus.animvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.airbnb.lottie.LottieDrawable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import app.edit.util.TemplateInfo;
import app.util.Utils;
import b.v.t;
import support.ContentServerRule;
import support.Device;
import support.Rows;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class VideoMainActivityTest {
    @Rule
    public ContentServerRule content = new ContentServerRule();

    @Before
    public void reset() {
        NativeAdDialog.dialogShown = false;
        VideoMainActivity.selectedCategoryIndex = 0;
        TemplateInfo.videoName = null;
        // the host has no media framework: every file plays as a 2 s clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** Starts the video maker as the home FAB does and waits until template 0 plays. */
    public static VideoMainActivity open() {
        Device.grantStorage();
        VideoMainActivity activity = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        // A visible Make button marks the template as loaded, and an executable encoder marks the
        // encoder download as done; both must hold before a test goes on.
        Wait.until(() -> activity.makeButtonLayout != null && activity.makeButtonLayout.getVisibility() == View.VISIBLE
                && t.getEncoderFile(activity).canExecute());
        return activity;
    }

    /** J2, J3, J4, J7: Utility.zip and the encoder fetched, tabs and thumbnails shown, template 0 previewed. */
    @Test
    public void opensWithUtilityEncoderCategoriesAndFirstTemplatePlaying() {
        VideoMainActivity activity = open();
        // open() does not wait for the utility bundle, so its unpacked contents get their own
        // wait.
        Wait.until(() -> new File(t.getUtilityDir(activity), "default_music.mp3").isFile());
        assertTrue(new File(t.getUtilityDir(activity), "fonts").isDirectory());
        // Both downloaded archives are gone once unpacked; only their contents remain.
        assertFalse(new File(activity.getFilesDir(), "Utility.zip").exists());
        assertFalse(new File(activity.getFilesDir(), "libvideokit.zip").exists());
        assertEquals(2, activity.categoryRecycler.getAdapter().getItemCount());
        assertEquals(2, activity.thumbRecycler.getAdapter().getItemCount());
        // Template 0 of the first tab is bday1, unpacked into its own folder with its zip removed.
        assertEquals("bday1", TemplateInfo.videoName);
        assertTrue(new File(t.getVideoStatusDir(activity), "bday1/data.json").isFile());
        assertFalse(new File(t.getVideoStatusDir(activity), "bday1.zip").exists());
        assertNotNull(activity.loadingAnimation.getComposition());
        // The composition's duration is compared in milliseconds, with a tolerance of 1.
        assertEquals(2000f, activity.loadingAnimation.getComposition().getDuration(), 1f);
        assertEquals(View.VISIBLE, activity.loadingAnimation.getVisibility());
        // no banner: thumbnails at the bottom, Make above them, the preview between
        assertEquals(((View) activity.thumbRecycler.getParent()).getHeight(), activity.thumbRecycler.getBottom());
        // Make must sit below the top edge and wholly above the thumbnail row.
        assertTrue(activity.makeButtonLayout.getTop() > 0 && activity.makeButtonLayout.getBottom() <= activity.thumbRecycler.getTop());
        assertTrue(activity.loadingAnimation.getHeight() > 0);
        assertTrue(activity.mediaPlayer.isPlaying());
        // The repeat count is read through reflection on the drawable's private animator field and
        // that animator's Robolectric shadow.
        ShadowValueAnimator animator = Shadow.extract(ReflectionHelpers.getField(activity.loadingAnimation.getDrawable(), "animator"));
        assertEquals("the preview loops", LottieDrawable.INFINITE, animator.getActualRepeatCount());
    }

    /** J5, J6: a tab shows its templates; a thumbnail is downloaded and previewed, then taken from the cache. */
    @Test
    public void tabAndThumbnailTapsLoadThatTemplate() {
        VideoMainActivity activity = open();
        // Tab 1 opens on love1, and the categories list now holds that tab's templates.
        Rows.tap(activity.categoryRecycler, 1);
        Wait.until(() -> "love1".equals(TemplateInfo.videoName) && activity.makeButtonLayout.getVisibility() == View.VISIBLE);
        assertEquals("love1", activity.categories.get(0).getVname());
        // Thumbnail 1 loads love2; its unpacked music file shows the archive was downloaded and
        // extracted.
        Rows.tap(activity.thumbRecycler, 1);
        Wait.until(() -> "love2".equals(TemplateInfo.videoName) && activity.makeButtonLayout.getVisibility() == View.VISIBLE);
        assertTrue(new File(t.getVideoStatusDir(activity), "love2/music.mp3").isFile());
        // Going back to thumbnail 0 must load love1 again, this time from the folder already
        // unpacked.
        Rows.tap(activity.thumbRecycler, 0);
        Wait.until(() -> "love1".equals(TemplateInfo.videoName) && activity.makeButtonLayout.getVisibility() == View.VISIBLE);
    }

    /** J8: Make reads the template's pictures and texts, fills the work folder and opens the picker with one slot. */
    @Test
    public void makeOpensThePickerWithTheTemplatesSlots() throws Exception {
        VideoMainActivity activity = open();
        // Resetting the last click time lets the Make click pass the fast-click guard.
        AppUtils.lastClickTime = 0;
        activity.makeButtonLayout.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagesSelectorActivity.class.getName(), next.getComponent().getClassName());
        // The maximum equals the number of user picture slots in bday1's data.json, which is one.
        assertEquals(1, next.getIntExtra("selector_max_image_number", 0));
        assertEquals("Multi", next.getStringExtra("pick"));
        assertEquals(1, VideoMainActivity.userAssets.size());
        assertEquals("img_user_0.png", VideoMainActivity.userAssets.get(0).getImageName());
        assertEquals("Happy Birthday", VideoMainActivity.textDataList.get(0).getTextValue());
        assertTrue(new File(Utils.getWorkDir(activity), "data.json").isFile());

        // a template with no pictures of the user's asks the picker for none
        JSONObject json = new JSONObject(new String(Files.readAllBytes(activity.dataJsonFile.toPath()), StandardCharsets.UTF_8));
        // The assets array is replaced by an empty one in the very file the activity reads, so the
        // second Make finds zero user slots.
        Files.write(activity.dataJsonFile.toPath(), json.put("assets", new JSONArray()).toString().getBytes(StandardCharsets.UTF_8));
        AppUtils.lastClickTime = 0;
        activity.makeButtonLayout.performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("selector_max_image_number", -1));
    }

    /** J9: the videos button opens My Videos. */
    @Test
    public void videosButtonOpensMyVideos() {
        VideoMainActivity activity = open();
        activity.videosImage.performClick();
        assertEquals(MyVideosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** J4 rule: the encoder is fetched for the device's CPU, x86, 64-bit and 32-bit ARM alike, and lands executable. */
    @Test
    public void encoderDownloadFollowsTheCpuType() {
        // Build's ABI lists are static fields; they are saved here and restored in finally, so
        // later tests see the host's own lists.
        String[] abis = Build.SUPPORTED_ABIS, abis64 = Build.SUPPORTED_64_BIT_ABIS;
        try {
            // Only the full list changes, so the 64-bit list keeps the host's value; an x86 device
            // gets the armeabi-v7a build.
            ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"x86_64", "x86"});
            VideoMainActivity x86 = open();
            assertTrue(x86.downloadUrl, x86.downloadUrl.endsWith("ffmpeg/armeabi-v7a/libvideokit.zip"));
            assertTrue(x86.downloadUrl.startsWith(content.baseUrl.substring(0, content.baseUrl.length() - 6)));
            // The encoder is deleted so that the next open's wait for an executable encoder
            // depends on a fresh download for the new ABI.
            t.getEncoderFile(x86).delete();
            ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a", "armeabi-v7a"});
            // A 64-bit ARM device lists arm64-v8a in both lists and gets the arm64-v8a build.
            ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", new String[]{"arm64-v8a"});
            VideoMainActivity arm = open();
            assertTrue(arm.downloadUrl, arm.downloadUrl.endsWith("ffmpeg/arm64-v8a/libvideokit.zip"));
            t.getEncoderFile(arm).delete();
            ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"armeabi-v7a", "armeabi"});
            // An empty 64-bit list makes a 32-bit ARM device, which gets armeabi-v7a.
            ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", new String[0]);
            VideoMainActivity arm32 = open();
            assertTrue(arm32.downloadUrl, arm32.downloadUrl.endsWith("ffmpeg/armeabi-v7a/libvideokit.zip"));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
            ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", abis64);
        }
    }

    /** J5: a template that finished loading while the user was away plays its music again on return. */
    @Test
    public void musicPlaysAgainAfterLeavingWhileATemplateLoads() {
        Device.grantStorage();
        // The controller is kept so the same activity can be paused and brought back.
        ActivityController<VideoMainActivity> controller = Robolectric.buildActivity(VideoMainActivity.class).setup();
        VideoMainActivity activity = controller.get();
        Wait.until(() -> activity.makeButtonLayout != null && activity.makeButtonLayout.getVisibility() == View.VISIBLE && t.getEncoderFile(activity).canExecute());
        AppUtils.lastClickTime = 0;
        // The pause follows the tap straight away, so bday2 finishes loading while the screen is
        // paused.
        Rows.tap(activity.thumbRecycler, 1);
        controller.pause();
        Wait.until(() -> "bday2".equals(TemplateInfo.videoName) && activity.makeButtonLayout.getVisibility() == View.VISIBLE);
        // as on a device, a call the player's state does not allow puts it in its error state
        shadowOf(activity.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The full way back through stop, restart, start and resume; bday2's music must be playing
        // afterwards.
        controller.stop().restart().start().resume();
        assertTrue(activity.mediaPlayer.isPlaying());
    }
}

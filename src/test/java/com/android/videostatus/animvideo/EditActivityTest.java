/*
 * Runs EditActivity end to end under Robolectric. openEditor reaches template 0 through
 * VideoMainActivity, can first add a year picture asset to its data JSON, presses Make and checks
 * that the image picker was requested; it then builds EditActivity itself with one picture as
 * selector_results. The tests render a real mp4 and inspect it with ffprobe and ffmpeg on the
 * host, make the encoder fail, swap and crop the slot picture, edit text, font, colour and year,
 * and press on the preview. Static state is reset before each test.
 */
package com.android.videostatus.animvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.picslab.neon.drips.bgchanger.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import app.edit.util.TemplateInfo;
import b.v.t;
import support.ContentServerRule;
import support.Pictures;
import support.Rows;
import support.Touch;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    @Rule
    public ContentServerRule content = new ContentServerRule();

    @Before
    public void reset() {
        NativeAdDialog.dialogShown = false;
        TemplateInfo.videoName = null;
        // MediaInfo takes a duration and a preparation delay, so every media source reports 2000
        // ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    static File picture(String name, int color, int w, int h) throws Exception {
        return Pictures.writePng(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name), Pictures.solid(w, h, color));
    }

    /** Video maker → template 0 previewed → Make (optionally after giving it a year picture) → editor with the picture. */
    EditActivity openEditor(File picture, boolean withYear) throws Exception {
        VideoMainActivity main = VideoMainActivityTest.open();
        if (withYear) {
            // The JSON is read and written as UTF-8 before Make, so the editor loads an extra 120
            // by 40 asset image_1 backed by images/year_1.png. The year test later expects two
            // text choices and a 120 wide year_1.png.
            JSONObject json = new JSONObject(new String(Files.readAllBytes(main.dataJsonFile.toPath()), StandardCharsets.UTF_8));
            json.getJSONArray("assets").put(new JSONObject("{\"id\":\"image_1\",\"w\":120,\"h\":40,\"u\":\"images/\",\"p\":\"year_1.png\",\"e\":0}"));
            Files.write(main.dataJsonFile.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        }
        AppUtils.lastClickTime = 0;
        main.makeButtonLayout.performClick();
        // Only the picker request is checked; the picked path reaches EditActivity directly in its
        // intent instead of coming back through the picker.
        Intent picker = shadowOf(main).getNextStartedActivity();
        Intent edit = new Intent(main, EditActivity.class).putStringArrayListExtra("selector_results", new ArrayList<>(Arrays.asList(picture.getPath())));
        assertEquals(ImagesSelectorActivity.class.getName(), picker.getComponent().getClassName());
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        // Runs the work that setup posted to the main thread, so the editor is ready when it is
        // returned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    static int centre(File png) {
        Bitmap bitmap = BitmapFactory.decodeFile(png.getPath());
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * stderr is merged into stdout and read to the end before waiting, so the process cannot stall
     * on a full pipe. ISO-8859-1 maps each byte to one char and back, which lets callers recover
     * raw frame bytes with getBytes.
     */
    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        process.getInputStream().transferTo(out);
        process.waitFor();
        return out.toString("ISO-8859-1");
    }

    /** J13 make the video: a real mp4 of the template's 2 s, with the picture and the chosen music, in My Videos, then Share. */
    @Test
    public void makesTheVideoWithThePictureAndMusic() throws Exception {
        EditActivity activity = openEditor(picture("red.png", Color.RED, 300, 300), false);
        // The chosen picture has been written into the first slot file.
        assertEquals(Color.RED, centre(new File(activity.imageFolderPath, "img_user_0.png")));
        File song = new File(t.getUtilityDir(activity), "default_music.mp3");
        activity.findViewById(R.id.mTxtMusic).performClick();
        // The music result is delivered with result code 151, the song path and a start position
        // of 1000.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 151,
                new Intent().putExtra("path", song.getPath()).putExtra("startPos", 1000));
        assertEquals(song, activity.musicFile);
        // Clears the music request so that the next started activity seen is the one Save opens.
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.mTxtSave).performClick();
        // Rendering runs in the background, and the share screen starting marks its end.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra("outputVideo"));
        assertEquals(new File(t.getPicturesDir(), activity.getString(R.string.video_folder_name)), video.getParentFile());
        assertEquals(100, activity.renderProgressBar.getProgress());
        // With csv=p=0 each stream prints as codec_type,width,height and the format's duration
        // comes last. The video line therefore reads video,320,320, and the last line is the
        // length in seconds.
        String probe = run("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type,width,height", "-of", "csv=p=0", video.getPath());
        assertTrue(probe, probe.contains("video,320,320") && probe.contains("audio"));
        float duration = Float.parseFloat(probe.trim().split("\n")[probe.trim().split("\n").length - 1].trim());
        // The template's 2 s, within 0.15 s.
        assertEquals(2.0f, duration, 0.15f);
        // One frame at 1 s, cropped to the 2 by 2 block at 159,139 and written as rgb24, gives 12
        // bytes. Its first pixel must be strongly red, which shows the picture is in the video.
        byte[] rgb = run("ffmpeg", "-v", "error", "-ss", "1", "-i", video.getPath(), "-frames:v", "1", "-vf", "crop=2:2:159:139",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-").getBytes("ISO-8859-1");
        assertTrue(Arrays.toString(rgb), (rgb[0] & 0xff) > 200 && (rgb[1] & 0xff) < 60 && (rgb[2] & 0xff) < 60);
        // the template's white text shows on its ground: the text row has both
        byte[] row = run("ffmpeg", "-v", "error", "-ss", "1", "-i", video.getPath(), "-frames:v", "1", "-vf", "crop=320:20:0:272,format=gray",
                "-f", "rawvideo", "-").getBytes("ISO-8859-1");
        // The strip is 320 by 20 from y 272 in grey, one byte per pixel, 6400 bytes in all. More
        // than 50 pixels above 200 and more than 50 below 80 are required.
        int light = 0, dark = 0;
        for (byte b : row) {
            light += (b & 0xff) > 200 ? 1 : 0;
            dark += (b & 0xff) < 80 ? 1 : 0;
        }
        assertTrue(light + " light, " + dark + " dark", light > 50 && dark > 50);
    }

    /** J13 error path: an encoder that fails closes the progress, says so, opens no share screen and lets Save be tried again. */
    @Test
    public void failedEncodingReportsAndAllowsRetry() throws Exception {
        EditActivity activity = openEditor(picture("red.png", Color.RED, 300, 300), false);
        // Overwrites the file named by getEncoderFile with a shell script that prints to stderr
        // and exits with status 1, so the save run fails.
        Files.write(t.getEncoderFile(activity).toPath(), "#!/bin/sh\necho broken >&2\nexit 1\n".getBytes(StandardCharsets.UTF_8));
        activity.findViewById(R.id.mTxtSave).performClick();
        // The progress dialog opens on the click and must close again once the failure is seen.
        assertTrue(activity.transcodeDialog.isShowing());
        Wait.until(() -> !activity.transcodeDialog.isShowing());
        assertEquals("The video could not be made", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // With isRendering cleared, Save can be pressed again.
        assertTrue(!activity.isRendering);
        // The polling thread must end too, so that it does not outlive the test.
        Wait.until(() -> !activity.pollThread.isAlive());
    }

    /** J13 replace and crop: the bubble's Replace opens the single picker, Crop the cropper; each result goes into the slot. */
    @Test
    public void replaceAndCropPutTheResultIntoTheSlot() throws Exception {
        EditActivity activity = openEditor(picture("red.png", Color.RED, 300, 300), false);
        File green = picture("green.png", Color.GREEN, 300, 300), blue = picture("blue.png", Color.BLUE, 200, 200);
        File slot = new File(activity.imageFolderPath, "img_user_0.png");

        // Tapping row 0 opens the bubble popup for the first slot.
        Rows.tap(activity.imageRecycler, 0);
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        bubble.getContentView().findViewById(R.id.mLLReplace).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagesSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("Single", pick.intent.getStringExtra("pick"));
        // The pick comes back with result code 732. The slot is rewritten from green.png at the
        // slot's 200 width, not the picture's 300.
        shadowOf(activity).receiveResult(pick.intent, 732, new Intent().putExtra("selector_results", green.getPath()));
        assertEquals(Color.GREEN, centre(slot));
        assertEquals(200, BitmapFactory.decodeFile(slot.getPath()).getWidth());

        Rows.tap(activity.imageRecycler, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mLLCrop).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Crop starts from the picture now in the slot and asks for the slot's 200 by 200 shape;
        // the file returned replaces the slot picture.
        assertEquals(green.getPath(), crop.intent.getStringExtra("path"));
        assertEquals(200, crop.intent.getIntExtra("width", 0));
        assertEquals(200, crop.intent.getIntExtra("height", 0));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("path", blue.getPath()));
        assertEquals(Color.BLUE, centre(slot));
    }

    /** J13 texts, font, colour, year, music: each panel changes the template that plays, the year is drawn into its picture. */
    @Test
    public void textFontColourYearAndMusicChangeTheTemplate() throws Exception {
        EditActivity activity = openEditor(picture("red.png", Color.RED, 300, 300), true);
        // With the year asset added there are two text choices.
        assertEquals(2, activity.textChoiceGroup.getChildCount());
        activity.textInput.setText("Hi Ann");
        assertEquals(View.VISIBLE, activity.applyButton.getVisibility());
        activity.applyButton.performClick();
        // Apply writes the typed text into key t of the text1 style in the template JSON.
        assertEquals("Hi Ann", EditActivity.textStyle(activity.template, "text1").getString("t"));

        activity.findViewById(R.id.mLLFont).performClick();
        assertEquals(View.VISIBLE, activity.fontPanel.getVisibility());
        Rows.tap((RecyclerView) activity.fontPanel, 1);
        assertEquals(activity.fontPaths.get(1), EditActivity.textStyle(activity.template, "text1").getString("f"));
        activity.findViewById(R.id.mLLColor).performClick();
        Rows.tap((RecyclerView) activity.colorPanel, 3);
        // Colour row 3 sets the fc array, whose first two components are checked here; row 0 sets
        // it to [1,1,1].
        assertEquals(0.96, EditActivity.textStyle(activity.template, "text1").getJSONArray("fc").getDouble(0), 0.01);
        assertEquals(0.26, EditActivity.textStyle(activity.template, "text1").getJSONArray("fc").getDouble(1), 0.01);
        Rows.tap((RecyclerView) activity.colorPanel, 0);
        assertEquals("[1,1,1]", EditActivity.textStyle(activity.template, "text1").getJSONArray("fc").toString());

        // check(1) selects the child with id 1, which turns on year mode.
        activity.textChoiceGroup.check(1);
        assertTrue(activity.isYearMode);
        activity.yearInput.setText("2026");
        activity.applyButton.performClick();
        Bitmap year = BitmapFactory.decodeFile(new File(activity.imageFolderPath, "year_1.png").getPath());
        assertEquals(120, year.getWidth());
        // Counts the pixels with any opacity along the middle row of the 120 wide picture; more
        // than 10 means digits were drawn.
        int drawn = 0;
        for (int x = 0; x < year.getWidth(); x++) {
            if (Color.alpha(year.getPixel(x, year.getHeight() / 2)) > 0) drawn++;
        }
        assertTrue("year digits drawn", drawn > 10);

        activity.findViewById(R.id.mTxtMusic).performClick();
        ShadowActivity.IntentForResult music = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectAudioActivity.class.getName(), music.intent.getComponent().getClassName());
        // The music picker is given the length in whole seconds, 2, and is started with request
        // code 151.
        assertEquals(2, music.intent.getIntExtra("duration", 0));
        assertEquals(151, music.requestCode);
    }

    /** J13: a press on the preview held past the fast-click window pauses it and its music once; the release does not resume them. */
    @Test
    public void heldPressOnThePreviewPausesOnce() throws Exception {
        EditActivity activity = openEditor(picture("red.png", Color.RED, 300, 300), false);
        // Zeroed before both events, so neither the press nor the release is refused by the
        // fast-click check.
        AppUtils.lastClickTime = 0;
        Touch.touch(activity.lottieView, MotionEvent.ACTION_DOWN, 10, 10);
        AppUtils.lastClickTime = 0;
        Touch.touch(activity.lottieView, MotionEvent.ACTION_UP, 10, 10);
        assertFalse(activity.isPlaying);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
    }
}

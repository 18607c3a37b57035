/*
 * Exercises the music picker with a faked media store, faked durations and a 2-second clip length
 * passed in the intent. songs() registers the template's default music and two device songs.
 * open() builds the activity in steps, so the shadow player is set to emulate invalid calls before
 * onResume runs. The first test checks which songs are listed and what Add returns for a tapped
 * song. The second drags the range on the template's row and checks that the returned window keeps
 * its 2 s length, with texts and positions that agree.
 */
package com.android.videostatus.animvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.picslab.neon.drips.bgchanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import app.edit.util.TemplateInfo;
import support.FakeMediaProvider;
import support.Rows;
import support.Touch;

@RunWith(RobolectricTestRunner.class)
public class SelectAudioActivityTest {
    /**
     * File paths only; none of these files is written, so durations come from the retriever and
     * player shadows and from the provider rows.
     */
    String template, longSong, shortSong;

    /** The device's songs: one of 20 s and one of 1 s; the template's own music lasts 30 s. */
    @Before
    public void songs() {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        template = new File(dir, "music.mp3").getPath();
        longSong = new File(dir, "long.mp3").getPath();
        shortSong = new File(dir, "short.mp3").getPath();
        TemplateInfo.defaultAudioPath = template;
        ShadowMediaMetadataRetriever.addMetadata(template, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        ShadowMediaMetadataRetriever.addMetadata(longSong, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        // Every source the shadow player opens reports 20 s, so any listed song can start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        // The column names define the cursor the fake provider returns, and each row below gives
        // its values in this order.
        FakeMediaProvider media = FakeMediaProvider.install("_id", "title", "artist", "album_id", "duration", "_data", "album_key");
        media.rows.add(new Object[]{1, "Long", "a", 1, 20000, longSong, "k"});
        // The short song has no retriever entry, and its 1000 ms row duration is below the 2 s
        // clip, so it must not be listed.
        media.rows.add(new Object[]{2, "Short", "a", 1, 1000, shortSong, "k"});
    }

    static View row(RecyclerView list, int position) {
        // Idling first lets pending adapter updates reach the list before the row is laid out.
        ShadowLooper.idleMainLooper();
        return Rows.laidOut(list, position);
    }

    SelectAudioActivity open() {
        // The duration extra is in seconds: 2 here becomes an end position of 2000 ms in the
        // result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAudioActivity.class).putExtra("duration", 2);
        // Only create() runs here, so the player exists and its shadow can be configured before
        // resume.
        ActivityController<SelectAudioActivity> controller = Robolectric.buildActivity(SelectAudioActivity.class, intent).create();
        // onResume starts the idle player: a device reports an error to it, as EMULATE does
        shadowOf(controller.get().mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        return controller.start().resume().visible().get();
    }

    /** J15: the template's music and the device songs long enough are listed; a tap plays one; Add hands back its first 2 s. */
    @Test
    public void listsLongEnoughSongsAndReturnsTheTappedOne() {
        SelectAudioActivity activity = open();
        // Two items: the template's default music and the 20 s song; the 1 s song is filtered out.
        assertEquals(2, activity.songAdapter.getItemCount());
        assertEquals(activity.getString(R.string.defualt_music), activity.songAdapter.songs.get(0).getTitle());
        assertEquals("Long", activity.songAdapter.songs.get(1).getTitle());
        // Tapping the row body plays that song and reveals its Add button.
        row(activity.songRecycler, 1).findViewById(R.id.mRelCellMusic).performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        View add = row(activity.songRecycler, 1).findViewById(R.id.mImgAdd);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(151, shadowOf(activity).getResultCode());
        assertEquals(longSong, result.getStringExtra("path"));
        // With no drag the window starts at 0: positions 0 and 2000 ms give 00:00:00 and 00:00:02.
        assertEquals("00:00:00", result.getStringExtra("startTime"));
        assertEquals("00:00:02", result.getStringExtra("endTime"));
        assertEquals(0, result.getIntExtra("startPos", -1));
        assertEquals(2000, result.getIntExtra("endPos", -1));
        assertTrue(activity.isFinishing());
    }

    /** The trim: dragging the range keeps the template's length, and the texts and positions handed back agree. */
    @Test
    public void draggedRangeKeepsTheTemplatesLength() {
        SelectAudioActivity activity = open();
        row(activity.songRecycler, 0).findViewById(R.id.mRelCellMusic).performClick();
        View cell = row(activity.songRecycler, 0);
        CrystalRangeSeekbar seekbar = cell.findViewById(R.id.mSeekBar);
        // Half the seek bar's width is about the middle of the 30 s template track, roughly 15 s.
        float middle = seekbar.getWidth() / 2f;
        // The press lands at the left edge, where the start thumb rests, and the move drags it to
        // the middle.
        Touch.touch(seekbar, MotionEvent.ACTION_DOWN, 0, 5);
        Touch.touch(seekbar, MotionEvent.ACTION_MOVE, middle, 5);
        Touch.touch(seekbar, MotionEvent.ACTION_UP, middle, 5);
        cell.findViewById(R.id.mImgAdd).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        int start = result.getIntExtra("startPos", -1), end = result.getIntExtra("endPos", -1);
        assertEquals(template, result.getStringExtra("path"));
        // The bounds leave room around 15 s for thumb width and rounding.
        assertTrue("start " + start, start > 10000 && start < 20000);
        // The end follows the start, so the window keeps its 2000 ms length.
        assertEquals(2000, end - start);
        // Texts are whole seconds: a start of 15,000 ms gives 00:00:15, and its end of 17,000 ms
        // gives 00:00:17.
        assertEquals(String.format("00:00:%02d", start / 1000), result.getStringExtra("startTime"));
        assertEquals(String.format("00:00:%02d", end / 1000), result.getStringExtra("endTime"));
    }
}

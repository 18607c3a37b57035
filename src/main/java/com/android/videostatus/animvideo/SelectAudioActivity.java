/*
 * Lets the user preview audio tracks and pick one. The list holds a bundled default track at
 * TemplateInfo.defaultAudioPath first, then device audio from MediaStore that is at least as long
 * as the "duration" extra in seconds. SongAdapter gets the list, this activity and that minimum
 * length. playSong records the chosen song with its start and end values and plays it from a given
 * position. One MediaPlayer is reused for every preview: it is paused in onPause, restarted in
 * onResume only if it had been playing, and released in onDestroy.
 */
package com.android.videostatus.animvideo;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.media.adapter.SongAdapter;
import app.edit.util.TemplateInfo;

import com.android.videostatus.model.SongModel;
import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;

public class SelectAudioActivity extends BaseActivity implements SongAdapter.SongAdapterHost {

    public Context context;
    public RecyclerView songRecycler;
    public SongAdapter songAdapter;
    public MediaPlayer mediaPlayer;
    /**
     * Last selection passed to playSong: the display times as strings and the positions in
     * milliseconds.
     */
    public String startTime, endTime;
    public int startPos, endPos;
    public String defaultPath = "pathhhh";
    public String audioPath;
    public ImageView backImage;
    /**
     * Minimum track length in seconds. It becomes 1 when the intent lacks the "duration" extra.
     */
    public int startDuration = 0;
    /**
     * Null until the first playSong call.
     */
    public SongModel selectedSong = null;
    public ProgressBar progressBar;
    public boolean pausedPlaying;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_audio;
    }

    @Override
    public void initUi(Bundle savedInstance) {

        System.gc();

        context = this;
        //for sound duration
        if (getIntent() != null) {
            // For example, an extra of 15 keeps only device tracks of at least 15000 ms.
            startDuration = getIntent().getIntExtra("duration", 1);
        }

        progressBar = findViewById(R.id.progress);
        backImage = findViewById(R.id.mImgback);
        progressBar.setVisibility(View.GONE);

        // Created once and shared by every preview; playSong resets it before each new source.
        this.mediaPlayer = new MediaPlayer();
        songRecycler = findViewById(R.id.data_recycler);
        this.songRecycler.setHasFixedSize(true);
        this.songRecycler.setItemViewCacheSize(20);
        this.songRecycler.setDrawingCacheEnabled(true);
        this.songRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        this.songRecycler.setLayoutManager(new LinearLayoutManager(this.context));

        // If anything here throws, no adapter is set and the list stays blank.
        try {
            ArrayList<SongModel> songListModels = new ArrayList<>();
            songListModels = loadSongs();
            this.songAdapter = new SongAdapter(this.context, songListModels, this, startDuration);
            this.songRecycler.setAdapter(this.songAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

    }

    /**
     * Builds the list in order: the default track, then qualifying MediaStore rows. Every failure
     * is caught inside, so the caller gets whatever was added before the exception. If the default
     * track's metadata cannot be read, no device tracks are added either.
     */
    public ArrayList<SongModel> loadSongs() {
        ArrayList<SongModel> songs = null;
        try {
            songs = new ArrayList<>();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(TemplateInfo.defaultAudioPath);
            // The duration metadata is a string of milliseconds. If it is missing, parseInt throws
            // and the outer catch returns an empty list.
            int dur = Integer.parseInt(retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
            // The default entry uses fixed id and album values and literal artist and key strings.
            // It is added whatever its length, because the minimum-length filter applies only to
            // device tracks.
            SongModel defaultSong = new SongModel(1L, getResources().getString(R.string.defualt_music), "thisArtist", 101L, TemplateInfo.defaultAudioPath, "AlbumKey", dur);
            songs.add(defaultSong);

            // Queries every column of all external audio with no selection or sort order, so rows
            // arrive in the provider's default order.
            Cursor audioCursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (audioCursor != null && audioCursor.moveToFirst()) {
                int titleColumn = audioCursor.getColumnIndex("title");
                int idColumn = audioCursor.getColumnIndex("_id");
                int artistColumn = audioCursor.getColumnIndex("artist");
                int albumColumn = audioCursor.getColumnIndex("album_id");
                int durationColumn = audioCursor.getColumnIndex("duration");
                int pathColumn = audioCursor.getColumnIndex("_data");
                int albumIdColumn = audioCursor.getColumnIndex("album_key");
                do {
                    long thisId = audioCursor.getLong(idColumn);
                    String thisTitle = audioCursor.getString(titleColumn);
                    String thisArtist = audioCursor.getString(artistColumn);
                    long thisAlbum = audioCursor.getLong(albumColumn);
                    String path = audioCursor.getString(pathColumn);
                    String albumKey = audioCursor.getString(albumIdColumn);
                    long thisDur = audioCursor.getLong(durationColumn);
                    // The same column is read twice: as a long for the model and as an int for the
                    // length filter.
                    int durationMillis = audioCursor.getInt(durationColumn);
                    try {
                        // The minimum is converted from seconds to milliseconds: with
                        // startDuration 15, a 14999 ms track is dropped and a 15000 ms track is
                        // kept.
                        if (durationMillis >= (this.startDuration * 1000)) {
                            songs.add(new SongModel(thisId, thisTitle, thisArtist, thisAlbum, path, albumKey, thisDur));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } while (audioCursor.moveToNext());
            }
            audioCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songs;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after release, so the null checks in onPause and onResume skip the player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        System.gc();
    }

    @Override
    public void onPause() {
        // remembered so that onResume starts again only a preview that was playing
        this.pausedPlaying = this.mediaPlayer != null && this.mediaPlayer.isPlaying();
        if (this.pausedPlaying) {
            this.mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (this.mediaPlayer != null && this.pausedPlaying) {
            this.mediaPlayer.start();
        }
        super.onResume();
    }

    /**
     * The selection fields are updated before playback is attempted, so they keep the new song
     * even if playback fails. startMillis and endMillis are narrowed to int.
     */
    public void playSong(SongModel selectedSong, String startTime, String endTime, int startPosition, long startMillis, long endMillis) {
        try {
            this.selectedSong = selectedSong;
            this.startTime = startTime;
            this.endTime = endTime;
            this.startPos = (int) startMillis;
            this.endPos = (int) endMillis;
            try {
                // a data source can only be set on an idle player
                this.mediaPlayer.reset();
                this.mediaPlayer.setDataSource(selectedSong.getPath());
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
                // Seeks to the startPosition argument, not to the startPos field stored above.
                this.mediaPlayer.seekTo(startPosition);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Plays a tapped song from its start as a preview and makes its row the selected one. The listener
 * marks the row in the activity's SongAdapter and stores the song as the activity's selection. It
 * then reuses or creates the activity's single MediaPlayer and resets the trim range so it starts
 * at zero and spans startDuration seconds. AudioDoneClickListener later reads these same activity
 * fields.
 */
package app.media.adapter;

import android.media.MediaPlayer;
import android.view.View;

import com.android.videostatus.animvideo.SelectAudioActivity;
import com.android.videostatus.model.SongModel;

public class AudioPreviewClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final int position;

    public AudioPreviewClickListener(SongAdapter songAdapter, int position) {
        this.adapter = songAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SongAdapter.SongAdapterHost host = this.adapter.host;
        SongModel songModel = this.adapter.songs.get(this.position);
        SelectAudioActivity activity = (SelectAudioActivity) host;
        try {
            SongAdapter songAdapter = activity.songAdapter;
            // mark the tapped row as selected and refresh the list
            try {
                // Setting selectedPosition before notifying makes onBindViewHolder expand only
                // this row. notifyDataSetChanged also rebinds the previously selected row so that
                // it collapses.
                songAdapter.selectedPosition = this.position;
                songAdapter.notifyItemChanged(this.position);
                songAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.selectedSong = songModel;
            if (activity.mediaPlayer != null) {
                // reset returns an existing player to the idle state, which setDataSource
                // requires; without it, a second tap would fail.
                activity.mediaPlayer.reset();
            }
            if (activity.mediaPlayer == null) {
                activity.mediaPlayer = new MediaPlayer();
            }
            activity.mediaPlayer.setDataSource(songModel.getPath());
            // prepare is synchronous and blocks until the file is ready. If it fails, the outer
            // catch leaves the new selection in place but the time fields unchanged.
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.start();
            activity.startTime = "00:00:00";
            // The end time is the span's length as hh:mm:ss, so 30 s gives "00:00:30" and 75 s
            // gives "00:01:15". The span starts at the track's start.
            activity.endTime = String.format(java.util.Locale.US, "%02d:%02d:%02d", activity.startDuration / 3600, activity.startDuration / 60 % 60, activity.startDuration % 60);
            // Positions are in milliseconds, so a startDuration of 30 gives an endPos of 30000.
            activity.startPos = 0; activity.endPos = activity.startDuration * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles the tap on the selected song's add button. It stops preview playback, copies the chosen
 * song's path and the trim range that SelectAudioActivity holds into a result Intent, returns it
 * to the calling screen and closes the activity.
 */
package app.media.adapter;

import android.content.Intent;
import android.view.View;

import com.android.videostatus.animvideo.SelectAudioActivity;

public class AudioDoneClickListener implements View.OnClickListener {
    public final SongAdapter adapter;

    public AudioDoneClickListener(SongAdapter songAdapter) {
        this.adapter = songAdapter;
    }

    @Override
    public void onClick(View view) {
        // The adapter's host must be a SelectAudioActivity; a different host makes this cast throw
        // outside both try blocks.
        SelectAudioActivity activity = (SelectAudioActivity) this.adapter.host;
        try {
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.release();
            }
            // If no song has been chosen, selectedSong is null and the exception is only printed,
            // so audioPath keeps whatever value it held before.
            activity.audioPath = activity.selectedSong.getPath();
            activity.selectedSong.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent intent = new Intent();
            intent.putExtra("path", activity.audioPath);
            intent.putExtra("startTime", activity.startTime);
            intent.putExtra("endTime", activity.endTime);
            intent.putExtra("startPos", activity.startPos);
            intent.putExtra("endPos", activity.endPos);
            // Result code 151 and the five extra keys are what the receiver of this result has to
            // match.
            activity.setResult(151, intent);
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.release();
                // Nulling the field lets a later preview create a fresh player instead of reusing
                // a released one.
                activity.mediaPlayer = null;
            }
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

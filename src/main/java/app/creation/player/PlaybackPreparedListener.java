package app.creation.player;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Listener for video prepared
 */
public class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    public final CreationFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment CreationFragment
     */
    public PlaybackPreparedListener(CreationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Starts video playback when prepared.
     * @param mediaPlayer The MediaPlayer associated with the event.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts as soon as the video is prepared, matching playing's initial true. The
        // progress bar and play button hide once it starts.
        this.fragment.videoView.start();
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.playButton.setVisibility(View.GONE);
    }
}

package app.creation.player;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Listener for video completion
 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final CreationFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment CreationFragment
     */
    public PlaybackCompletionListener(CreationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Resets playback state when video ends.
     * @param mediaPlayer The MediaPlayer associated with the event.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Shows the play button and clears playing, so the next tap calls start() instead of
        // pause().
        this.fragment.playButton.setVisibility(View.VISIBLE);
        this.fragment.playing = false;
    }
}

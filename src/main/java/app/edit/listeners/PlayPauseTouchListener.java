/*
 * Touch listener that toggles playback of the edit preview on each finger-down. It keeps the
 * Lottie animation, the play button and the optional MediaPlayer in step through the shared
 * isPlaying flag and playbackPosition.
 */
package app.edit.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.android.videostatus.animvideo.EditActivity;

import app.util.Utils;

public class PlayPauseTouchListener implements View.OnTouchListener {
    public final EditActivity activity;

    public PlayPauseTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    /**
     * Called for every MotionEvent; only the finger going down toggles, the rest of the touch is
     * consumed. A fast repeat returns false, which leaves the event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (Utils.isFastClick()) {
            return false;
        }
        if (activity.isPlaying) {
            activity.playButton.setVisibility(View.VISIBLE);
            activity.lottieView.pauseAnimation();
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.pause();
                // The position is saved only when the player was actually playing, so a later
                // resume seeks back to where the audio stopped.
                activity.playbackPosition = activity.mediaPlayer.getCurrentPosition();
            }
            activity.isPlaying = false;
        } else {
            activity.playButton.setVisibility(View.GONE);
            activity.lottieView.resumeAnimation();
            if (activity.mediaPlayer != null) {
                // Seeking to the saved position before start makes the audio resume where the
                // pause left it; if no pause has saved one yet, it seeks to whatever
                // playbackPosition already holds.
                activity.mediaPlayer.seekTo(activity.playbackPosition);
                String.valueOf(activity.playbackPosition);
                activity.mediaPlayer.start();
            }
            activity.isPlaying = true;
        }
        return true;
    }
}

package app.edit.listeners;

import android.animation.Animator;

import com.android.videostatus.animvideo.EditActivity;

/**
 * Restarts the music each time the animation loops, so the audio starts over with every repeat.
 */
public class RepeatAnimationListener implements Animator.AnimatorListener {
    public final EditActivity activity;

    /**
     * Constructor.
     *
     * @param activity The associated EditActivity.
     */
    public RepeatAnimationListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // No action needed
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // No action needed
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // No action needed
    }

    /**
     * Called when the animation repeats. Restarts music playback if applicable.
     *
     * @param animator Unused parameter.
     */
    @Override
    public void onAnimationRepeat(Animator animator) {
        // A repeat does nothing unless both the player and the Lottie view exist. Music stops
        // first, then plays again from musicStartPos if musicSelected is set, otherwise from 0.
        if (activity.mediaPlayer != null && activity.lottieView != null) {
            activity.mediaPlayer.stop();
            if (activity.musicSelected) {
                activity.playMusic(activity.musicFile, activity.musicStartPos);
            } else {
                activity.playMusic(activity.musicFile, 0);
            }
        }
    }
}

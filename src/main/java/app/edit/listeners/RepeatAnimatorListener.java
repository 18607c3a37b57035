/*
 * Animator listener that restarts the music each time the animation repeats. On every repeat it
 * stops the activity's MediaPlayer and calls VideoMainActivity.playMusic, but only when both the
 * player and loadingAnimation exist. Start, end and cancel do nothing.
 */
package app.edit.listeners;

import android.animation.Animator;

import com.android.videostatus.animvideo.VideoMainActivity;

public class RepeatAnimatorListener implements Animator.AnimatorListener {
    public final VideoMainActivity activity;

    public RepeatAnimatorListener(VideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (activity.mediaPlayer != null && activity.loadingAnimation != null) {
            activity.mediaPlayer.stop();
            VideoMainActivity.playMusic(activity);
        }
    }
}

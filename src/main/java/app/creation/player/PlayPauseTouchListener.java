package app.creation.player;

import android.view.MotionEvent;
import android.view.View;

import app.ads2.AppUtils;

/**
 * Touch listener for video play or pause
 */
public class PlayPauseTouchListener implements View.OnTouchListener {

    public final CreationFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment CreationFragment
     */
    public PlayPauseTouchListener(CreationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Manages video playback state on touch.
     * @param view The view being touched.
     * @param event The MotionEvent data.
     * @return False if the touch is ignored, true otherwise.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the finger going down flips the state, so one tap pauses or plays once; the rest
        // of the touch is consumed.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        // When AppUtils.isFastClick() is true, returning false leaves the touch unconsumed.
        if (AppUtils.isFastClick()) {
            return false;
        }
        // The playing flag and the button visibility always change together.
        if (this.fragment.playing) {
            this.fragment.playButton.setVisibility(View.VISIBLE);
            this.fragment.videoView.pause();
            this.fragment.playing = false;
        } else {
            this.fragment.playButton.setVisibility(View.GONE);
            this.fragment.videoView.start();
            this.fragment.playing = true;
        }
        return true;
    }
}

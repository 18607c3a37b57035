package app.edit.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.android.videostatus.animvideo.ShareVideoActivity;

/**
 * A touch on the video plays or pauses it, like the play button.
 */
public class VideoTouchListener implements View.OnTouchListener {
    public final ShareVideoActivity activity;

    public VideoTouchListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.onClick(activity.playButton);
        }
        return true;
    }
}

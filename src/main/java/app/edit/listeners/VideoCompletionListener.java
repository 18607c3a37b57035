/*
 * Puts the share screen back in its stopped state when playback reaches the end. The play button
 * shows again and playing is cleared, so the flag matches the finished player.
 */
package app.edit.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.android.videostatus.animvideo.ShareVideoActivity;

/**
 * At the end of the video the play button shows again.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ShareVideoActivity activity;

    public VideoCompletionListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playButton.setVisibility(View.VISIBLE);
        activity.playing = false;
    }
}

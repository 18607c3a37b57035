/*
 * Handles a playback error in the share screen's player by dismissing the loading dialog and
 * showing a toast.
 */
package app.edit.listeners;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.android.videostatus.animvideo.ShareVideoActivity;

/**
 * The video cannot be played: the loading dialog closes with a notice.
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final ShareVideoActivity activity;

    public VideoErrorListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "Can't play this video", Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}

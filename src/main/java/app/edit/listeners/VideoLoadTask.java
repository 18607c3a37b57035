/*
 * Runnable that points the share screen's videoView at file's absolute path, starts it and
 * dismisses the loading dialog. It touches views, so it has to run on the main thread.
 */
package app.edit.listeners;

import com.android.videostatus.animvideo.ShareVideoActivity;

import java.io.File;

/**
 * Starts the made video in the share screen's player.
 */
public class VideoLoadTask implements Runnable {
    public final ShareVideoActivity activity;
    public final File file;

    public VideoLoadTask(ShareVideoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        activity.videoView.setVideoPath(file.getAbsolutePath());
        activity.videoView.start();
        activity.loadingDialog.dismiss();
    }
}

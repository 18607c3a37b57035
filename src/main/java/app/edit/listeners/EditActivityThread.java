package app.edit.listeners;

import com.android.videostatus.animvideo.EditActivity;

/**
 * Runs the ffmpeg command off the UI thread.
 */
public class EditActivityThread extends Thread {
    public final EditActivity activity;
    public final String[] files;

    public EditActivityThread(EditActivity activity, String[] files) {
        super();
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void run() {
        // Exceptions are only printed; the thread ends and no caller is notified from here.
        try {
            EditActivity.runFfmpegCommand(activity, files);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

}

/*
 * Background thread that hands its stored command array to EditActivity.runFfmpegCommand, so the
 * command runs off the caller's thread; any exception is printed and the thread then ends.
 */
package app.edit.listeners;

import com.android.videostatus.animvideo.EditActivity;

public class EditActivityThread extends Thread {
    public final EditActivity activity;
    public final String[] command;

    public EditActivityThread(EditActivity activity, String[] command) {
        super();
        this.activity = activity;
        this.command = command;
    }

    @Override
    public void run() {
        try {
            EditActivity.runFfmpegCommand(activity, command);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

}

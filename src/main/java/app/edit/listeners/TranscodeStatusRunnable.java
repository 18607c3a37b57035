/*
 * Runnable that maps a transcoding status string to a message on the activity's transcodeHandler.
 * "Failed" and "Stopped" send -1 and "Finished OK" sends 0, each matched against the full text
 * including the "Transcoding Status: " prefix. Any other string sends nothing.
 */
package app.edit.listeners;

import com.android.videostatus.animvideo.EditActivity;

public class TranscodeStatusRunnable implements Runnable {
    public final EditActivity activity;
    public final String status;

    public TranscodeStatusRunnable(EditActivity activity, String status) {
        this.activity = activity;
        this.status = status;
    }
    @Override
    public void run() {
        // equals is called on status, so a null status throws here before any message is sent.
        if (status.equals("Transcoding Status: Failed")) {
            try {
                activity.transcodeHandler.sendEmptyMessage(-1);
            } catch (Exception exce) {
                exce.printStackTrace();
            }
        }
        if (status.equals("Transcoding Status: Stopped")) {
            try {
                activity.transcodeHandler.sendEmptyMessage(-1);
            } catch (Exception exce) {
                exce.printStackTrace();
            }
        }
        if (status.equals("Transcoding Status: Finished OK")) {
            try {
                activity.transcodeHandler.sendEmptyMessage(0);
            } catch (Exception exce) {
                exce.printStackTrace();
            }
        }
    }

}

/*
 * Positive button of the share screen's delete dialog. It dismisses the dialog, deletes file,
 * shows a toast only when the delete succeeded, and finishes the share screen in both cases.
 */
package app.edit.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.android.videostatus.animvideo.ShareVideoActivity;

import java.io.File;

/**
 * "Yes" of the delete question: the video is deleted and the share screen closed.
 */
public class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final ShareVideoActivity activity;
    public final File file;

    public DeleteFileClickListener(ShareVideoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (file.delete()) {
            Toast.makeText(activity, "Video deleted", Toast.LENGTH_SHORT).show();
        }
        // finish runs even when delete returned false.
        activity.finish();
    }
}

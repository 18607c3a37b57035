/*
 * Negative button of the share screen's delete dialog. It only dismisses the dialog, so the video
 * and the screen stay as they were.
 */
package app.edit.listeners;

import android.content.DialogInterface;

import com.android.videostatus.animvideo.ShareVideoActivity;

/**
 * "No" of the delete question.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {
    public final ShareVideoActivity activity;

    public DismissClickListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Deletes the creation at activity.imagePath when the dialog button is tapped. On success it shows
 * a toast, closes the dialog and finishes the activity. If the file is missing or the delete
 * fails, only a toast is shown and the dialog stays open. A null or empty path does nothing.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import app.ads2.AppUtils;

import com.android.piclab.ShareCreationActivity;

import java.io.File;

public class DeleteFileClickListener implements View.OnClickListener {

    public final ShareCreationActivity activity;
    public final AlertDialog dialog;

    public DeleteFileClickListener(ShareCreationActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNullOrEmpty(activity.imagePath)) {
            File file = new File(activity.imagePath);
            if (file.exists()) {
                // File.delete returns false rather than throwing, so a failure leaves the dialog
                // up for another try.
                if (file.delete()) {
                    AppUtils.showToast(activity, "File Deleted!");
                    dialog.dismiss();
                    activity.finish();
                } else {
                    AppUtils.showToast(activity, "Failed to Delete, Try again!");
                }
            } else {
                AppUtils.showToast(activity, "Creation not found!");
            }
        }
    }
}

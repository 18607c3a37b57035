/*
 * Click handler that only closes the dialog it holds. The ShareCreationActivity it keeps is not
 * touched, so the screen stays open.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.android.piclab.ShareCreationActivity;

public class ShareDialogDismissListener implements View.OnClickListener {

    public final ShareCreationActivity activity;
    public final AlertDialog dialog;

    public ShareDialogDismissListener(ShareCreationActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

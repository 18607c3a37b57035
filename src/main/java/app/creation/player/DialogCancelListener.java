package app.creation.player;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Click listener for cancel delete
 */
public class DialogCancelListener implements View.OnClickListener {

    public final AlertDialog dialog;

    /**
     * Constructor.
     *
     * @param fragment CreationFragment
     * @param dialog The delete dialog
     */
    public DialogCancelListener(CreationFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only closes the dialog. Cancelling leaves the video file untouched.
        this.dialog.dismiss();
    }
}

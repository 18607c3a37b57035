package app.creation.player;

import android.view.View;

import b.b.k.h_2;

/**
 * Click listener for cancel delete
 */
public class DialogCancelListener implements View.OnClickListener {

    public final h_2 dialog;

    /**
     * Constructor.
     *
     * @param fragment CreationFragment
     * @param dialog The delete dialog
     */
    public DialogCancelListener(CreationFragment fragment, h_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only closes the dialog. Cancelling leaves the video file untouched.
        this.dialog.dismiss();
    }
}

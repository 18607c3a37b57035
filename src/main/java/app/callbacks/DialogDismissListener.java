/*
 * Click handler that closes the dialog it was built with and does nothing else. The SavedActivity
 * it holds is left as it is.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.android.piclab.SavedActivity;

public class DialogDismissListener implements View.OnClickListener {

    public final SavedActivity activity;
    public final AlertDialog dialog;

    public DialogDismissListener(SavedActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Click listener that dismisses the AlertDialog passed to its constructor when the attached view
 * is clicked; nothing else on the activity changes.
 */
package app.edit.listeners;

import android.view.View;

import com.android.videostatus.animvideo.EditActivity;

public class DialogDismissClickListener implements View.OnClickListener {
    public final EditActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogDismissClickListener(EditActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

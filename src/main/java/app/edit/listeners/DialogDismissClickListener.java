package app.edit.listeners;

import android.view.View;

import com.android.videostatus.animvideo.EditActivity;

/**
 * Only dismisses the dialog given at construction.
 */
public class DialogDismissClickListener implements View.OnClickListener {
    public final EditActivity activity;
    public final b.b.k.h_2 dialog;

    public DialogDismissClickListener(EditActivity activity, b.b.k.h_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

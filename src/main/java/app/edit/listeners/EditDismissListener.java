/*
 * Dismiss listener that sets the activity's isRendering flag to false whenever the dialog it is
 * attached to is dismissed, whatever caused the dismissal.
 */
package app.edit.listeners;

import android.content.DialogInterface;

import com.android.videostatus.animvideo.EditActivity;

public class EditDismissListener implements DialogInterface.OnDismissListener{
    public final EditActivity activity;

    public EditDismissListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.isRendering = false;
    }
}

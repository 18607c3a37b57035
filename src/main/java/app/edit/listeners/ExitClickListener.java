/*
 * Exit handler that clears the static picked-image list, resets the static colour and font
 * selections to -1, dismisses the dialog, clears the session through Utils and finishes the
 * activity, so the next edit session starts with no images and no selections.
 */
package app.edit.listeners;

import android.view.View;

import com.android.videostatus.animvideo.EditActivity;

import app.media.selector.model.SelectedImages;
import app.util.Utils;

public class ExitClickListener implements View.OnClickListener {
    public final EditActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public ExitClickListener(EditActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SelectedImages.items.clear();
        EditActivity.selectedColorIndex = -1;
        EditActivity.selectedFontIndex = -1;
        dialog.dismiss();
        Utils.clearSession(activity.context);
        activity.finish();
    }
}

package app.creation.player;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

/**
 * Click listener for delete video to confirm
 */
public class DeleteConfirmListener implements View.OnClickListener {

    public final CreationFragment fragment;
    public final File file;
    public final AlertDialog dialog;

    /**
     * Constructor.
     *
     * @param fragment CreationFragment
     * @param file File
     * @param dialog The delete dialog
     */
    public DeleteConfirmListener(CreationFragment fragment, File file, AlertDialog dialog) {
        this.fragment = fragment;
        this.file = file;
        this.dialog = dialog;
    }

    /**
     * Deletes file, notifies gallery, and notifies callback.
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // Scans the deleted path so the media store can drop its entry. The completion listener is
        // empty, so nothing waits for the scan.
        this.file.delete();
        MediaScannerConnection.scanFile(this.fragment.context, new String[]{this.file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String s, Uri uri) {
            }
        });
        this.dialog.dismiss();
        // Tells the parent that the creations changed, after the dialog has closed.
        this.fragment.callback.onDeleteResult(Boolean.valueOf(true));
    }
}

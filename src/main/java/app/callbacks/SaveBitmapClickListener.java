/*
 * Click handler that copies the image at SavedActivity's imageUri into the app folder as a JPEG
 * and points imagePath at the copy. The bitmap is loaded, compressed at quality 100 into a file
 * named after the current time in milliseconds, flushed and closed. The dialog is dismissed
 * whether or not the save worked, including when the bitmap could not be loaded.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;

import app.ads2.AppUtils;
import app.ads2.ImageFiles;
import com.android.piclab.SavedActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapClickListener implements View.OnClickListener {

    private final SavedActivity activity;
    private final AlertDialog dialog;

    public SaveBitmapClickListener(SavedActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Set before any work, so it is true even when loading or writing fails.
        activity.adShown = true;
        Bitmap bitmap = ImageFiles.loadBitmap(activity, activity.imageUri.getPath());
        if (bitmap != null) {
            File savedFile = null;
            try {
                File appFolder = AppUtils.getAppFolder(activity);
                // A clock reading of 1234 ms gives the name 1234.jpg; two saves in the same
                // millisecond would share one name.
                String fileName = String.format("%d.jpg", System.currentTimeMillis());
                File outFile = new File(appFolder, fileName);
                if (!outFile.exists()) {
                    try {
                        // A failed create is only logged; the FileOutputStream below creates the
                        // file itself or throws FileNotFoundException.
                        outFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileOutputStream fOut = new FileOutputStream(outFile);
                boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                try {
                    fOut.flush();
                } catch (IOException e) {
                    written = false;
                    e.printStackTrace();
                }
                try {
                    // Closed even after a failed flush, so the file descriptor is released.
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Set only after a complete write. On FileNotFoundException or a failed compress or
                // flush it stays null and imagePath is left unchanged.
                if (written) savedFile = outFile;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The exists check guards against the file having vanished between the write and this
            // point.
            if (savedFile != null && savedFile.exists()) {
                activity.imagePath = savedFile.getPath();
            }
        }
        dialog.dismiss();
    }
}

/*
 * Finishes a zip download by extracting the file zipName found in dir into that same folder, then
 * deleting the zip. A download error is ignored.
 */
package app.core.video.helper;

import android.content.Context;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.io.File;

import app.util.Utils;

/**
 * Unpacks a downloaded zip into its folder and deletes the zip.
 */
public class UnzipListener implements OnDownloadListener {
    public final String dir;
    public final String zipName;
    public final Context context;

    public UnzipListener(String dir, String zipName, Context context) {
        this.dir = dir;
        this.zipName = zipName;
        this.context = context;
    }

    @Override
    public void onDownloadComplete() {
        File zip = new File(dir, zipName);
        // Entries are written straight into dir, beside the archive itself.
        Utils.unzip(zip, new File(dir));
        // The zip is deleted whatever unzip returned.
        zip.delete();
    }

    @Override
    public void onError(Error error) {
    }
}

/*
 * Adds extraction to the parent download task. doInBackground turns the (url, folder) parameters
 * into (url, zip path) and hands them to the parent's download. onPostExecute unzips into destDir
 * only when the download reported success, then tells the callback which way it went.
 */
package app.core.video.helper;

import android.content.Context;
import android.widget.TextView;

import com.android.utils.CustomHorizontalProgresNoNum;

import java.io.File;

import app.util.Utils;

/**
 * Downloads a zip (params: url, folder) into the folder with progress, then extracts its entries
 * there. The download itself is app.ads2.ZipDownloadTask's.
 */
public class ZipDownloadTask extends app.ads2.ZipDownloadTask {

    public interface DownloadCallback {
        void onDownloadComplete();

        void onDownloadFailed();
    }

    public final String destDir;
    public final DownloadCallback callback;

    public ZipDownloadTask(CustomHorizontalProgresNoNum progressBar, TextView sizeText, String title, String destDir, Context context, DownloadCallback callback) {
        super(progressBar, sizeText, null, context);
        this.destDir = destDir;
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object... params) {
        String url = (String) params[0];
        // The zip is named after the last URL segment: a URL ending in "/a/pack.zip" with folder
        // "/data/x" gives "/data/x/pack.zip".
        String zip = new File((String) params[1], url.substring(url.lastIndexOf('/') + 1)).getPath();
        return super.doInBackground((Object[]) new String[]{url, zip});
    }

    @Override
    public void onPostExecute(Object result) {
        // zipPath is inherited from the parent task. Unzip runs only if the download returned
        // true, and a false from either step reaches onDownloadFailed.
        if ((Boolean) result && Utils.unzip(new File(zipPath), new File(destDir))) {
            callback.onDownloadComplete();
        } else {
            callback.onDownloadFailed();
        }
    }
}

/*
 * Download listener for drip backgrounds. On success it loads the background from
 * activity.thumbUrl, read at callback time, so that field must still name the downloaded image.
 * Failure is ignored.
 */
package app.callbacks;

import app.ads2.ImageDownloadTask;

import com.android.piclab.DripActivity;

public class DripBackgroundDownloadCallback implements ImageDownloadTask.DownloadCallback {

    public final DripActivity activity;

    public DripBackgroundDownloadCallback(DripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadSuccess() {
        activity.loadBackground(activity.thumbUrl);
    }

    @Override
    public void onDownloadFailure() {
        // No operation
    }
}

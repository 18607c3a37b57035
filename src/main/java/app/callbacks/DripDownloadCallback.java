/*
 * Download listener for drips. On success it loads the drip from activity.thumbUrl as it is at
 * callback time. Failure does nothing.
 */
package app.callbacks;

import app.ads2.ImageDownloadTask;

import com.android.piclab.DripActivity;

public class DripDownloadCallback implements ImageDownloadTask.DownloadCallback {

    public final DripActivity activity;

    public DripDownloadCallback(DripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadSuccess() {
        activity.loadDrip(activity.thumbUrl);
    }

    @Override
    public void onDownloadFailure() {
        // No operation
    }
}

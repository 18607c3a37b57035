/*
 * Posts one published percentage to a DownloadTask's progress bar: run shows the bar and sets it
 * to values[0] as an integer.
 */
package app.ads2;

import android.view.View;

public class ZipProgressRunnable implements Runnable {
	public final DownloadTask task;
	public final String[] values;

	public ZipProgressRunnable(DownloadTask dTask, String[] vals) {
		task = dTask;
		values = vals;
	}

	@Override
	public void run() {
		// Touches views, so it must run on the UI thread; a non-numeric values[0] throws
		// NumberFormatException out of run.
		task.progressRef.get().setVisibility(View.VISIBLE);
		task.progressRef.get().setProgress(Integer.parseInt(values[0]));
	}
}

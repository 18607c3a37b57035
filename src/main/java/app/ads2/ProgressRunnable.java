/*
 * Carries one progress value from ImageDownloadTask to the UI thread, where run shows the task's
 * bar and sets it to values[0] as an integer.
 */
package app.ads2;

import android.view.View;

public class ProgressRunnable implements Runnable {
    public final ImageDownloadTask task;
    public final String[] values;
    
    public ProgressRunnable(ImageDownloadTask dTask,String[] vals){
    	task = dTask;
    	values = vals;
    }

	@Override
	public void run() {
		 // Touches views, so it must run on the UI thread; nothing here catches a cleared
		 // reference or a non-numeric values[0].
		 task.progressBarRef.get().setVisibility(View.VISIBLE);
		 task.progressBarRef.get().setProgress(Integer.parseInt(values[0]));
	}
}

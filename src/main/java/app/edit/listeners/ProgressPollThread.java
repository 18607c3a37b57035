/*
 * Background thread that polls render progress every 300 ms from a ProgressCounter built over the
 * activity's output path, and pushes values between 0 and 100 to the progress bar on the UI
 * thread. When progress reaches 100 it closes the transcode dialog, passes outputVideoPath to
 * EditActivity.showTranscodeResult and stops. Any exception, including an interrupt during sleep,
 * also ends the loop.
 */
package app.edit.listeners;

import com.android.videostatus.animvideo.EditActivity;

import app.transcode.ProgressCounter;

public class ProgressPollThread extends Thread {
    public final EditActivity activity;
    public ProgressCounter progressCalculator;
    public Float progress;

    public ProgressPollThread(EditActivity activity) {
        super();
        this.activity = activity;
        this.progressCalculator = new ProgressCounter(activity.outputPathStr);
        // -1 means no poll has run yet; the loop overwrites it on every pass.
        this.progress = -1F;
    }

    @Override
    public void run() {
        try {
            while (true) {
                Thread.sleep(300);
                // The Lottie duration is in milliseconds, so a 15500 ms animation is passed as 15
                // seconds after the integer division.
                progress = progressCalculator.calculateProgress((int) (activity.lottieView.getDuration() / 1000), activity.selectedTextIndex);
                // A value of 0 is skipped. A value of 100 or above ends the loop.
                // A value between them updates the bar.
                if (progress != 0 && progress < 100) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity.renderProgressBar != null) {
                                // The bar gets activity.progressValue plus the polled value, cast
                                // to int: 10 plus 42.7 shows 52.
                                activity.updateRenderProgress((int) (activity.progressValue + progress), false);
                            }
                        }
                    });
                } else if (progress >= 100) {
                    // Reaching 100 resets the counter, closes the dialog, shows the result
                    // and stops polling.
                    progressCalculator.count = 0;
                    if (activity.transcodeDialog != null && activity.transcodeDialog.isShowing()) {
                        activity.transcodeDialog.cancel();
                        activity.transcodeDialog.dismiss();
                    }
                    EditActivity.showTranscodeResult(activity, activity.outputVideoPath);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}

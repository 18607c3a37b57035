/*
 * Bridges a java.util.Timer to a Handler: each time the timer fires on its own background thread,
 * run posts the stored Runnable so it executes on the Handler's looper thread instead.
 */
package app.callbacks;

import android.os.Handler;

import com.android.piclab.MainActivity;

import java.util.TimerTask;

public class DelayedPostTask extends TimerTask {

    private final MainActivity activity;
    private final Handler handler;
    private final Runnable task;

    public DelayedPostTask(MainActivity activity, Handler handler, Runnable task) {
        this.activity = activity;
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        handler.post(task);
    }
}

// Stand-in for Huawei HMF's com.huawei.hmf.tasks.Task (not served here): the finished result of an
// asynchronous call. Listeners are posted to the main thread, as the app's listeners expect.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TResult result;
    private final Exception exception;

    /** A finished task: failed when exception is not null, else succeeded with result. */
    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<TResult> listener) {
        if (exception == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        if (exception != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(exception);
                }
            });
        }
        return this;
    }
}

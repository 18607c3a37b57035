/*
 * Receives each decoded bitmap from ImageEffectsActivity.loadImage on the main thread, passes it
 * through t.prepareForFilters again and shows the result in the activity's ivImage.
 */
package com.android.piclab;

import android.graphics.Bitmap;

import app.callbacks.ImageEffectsLayoutRunnable;

import b.v.t;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BitmapObserver implements Observer {

    public final ImageEffectsActivity activity;

    public BitmapObserver(ImageEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Object o) {
        Bitmap bitmap = (Bitmap) o;
        final Bitmap bmp = t.prepareForFilters(bitmap);
        if (!activity.paused) {
            activity.runOnUiThread(new ImageEffectsLayoutRunnable(this, bmp));
        }
        activity.ivImage.setImageBitmap(bmp);
    }

    @Override
    public void onError(Throwable throwable) {
        // RxJava 2 turns a null bitmap from loadBitmap into a NullPointerException that ends here,
        // so nothing is shown.
        throwable.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}

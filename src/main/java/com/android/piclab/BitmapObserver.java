package com.android.piclab;

import android.graphics.Bitmap;

import app.callbacks.ImageEffectsLayoutRunnable;

import b.v.t;

import f.a.d_2;
import f.a.g.b_2;

/**
 * Receives the bitmap decoded in ImageEffectsActivity.loadImage and shows it. Holds a strong
 * reference to the activity.
 */
public class BitmapObserver implements d_2 {

    public final ImageEffectsActivity activity;

    public BitmapObserver(ImageEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(b_2 disposable) {

    }

    @Override
    public void d(Object o) {
        // Any non-Bitmap value throws ClassCastException. The layout runnable is skipped while
        // paused, but ivImage is set either way.
        Bitmap bitmap = (Bitmap) o;
        String url = activity.imagePath;
        final Bitmap bmp = t.s1(bitmap);
        if (!activity.paused) {
            activity.runOnUiThread(new ImageEffectsLayoutRunnable(this, bmp));
        }
        activity.ivImage.setImageBitmap(bmp);
    }

    @Override
    public void c(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void a() {

    }
}

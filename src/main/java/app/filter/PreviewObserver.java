package app.filter;

import android.graphics.Bitmap;

import com.android.fillter.FilterView;

import f.a.d_2;

/**
 * Shows each emitted bitmap on filterView itself. Only b, c and a are forwarded to the wrapped
 * observer.
 */
public class PreviewObserver implements d_2 {
    public final d_2 observer;
    public final FilterView filterView;

    public PreviewObserver(FilterView filterView, d_2 observer) {
        this.filterView = filterView;
        this.observer = observer;
    }

    @Override
    public void b(f.a.g.b_2 d) {
        observer.b(d);
    }

    @Override
    public void d(Object t) {
        Bitmap previewBitmap = (Bitmap) t;
        filterView.setImageBitmap(previewBitmap);
    }

    @Override
    public void c(Throwable e) {
        observer.c(e);
    }

    @Override
    public void a() {
        observer.a();
    }
}

/*
 * Final observer of FilterFragment's in-memory filter sequence. Lifecycle events pass to an
 * observer that only shows and hides the loading indicator.
 */
package app.filter;

import android.graphics.Bitmap;

import com.android.fillter.FilterView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows each emitted bitmap on filterView itself. Only onSubscribe, onError and onComplete are
 * forwarded to the wrapped observer.
 */
public class ThumbnailObserver implements Observer {
    public final Observer observer;
    public final FilterView filterView;

    public ThumbnailObserver(FilterView filterView, Observer observer) {
        this.filterView = filterView;
        this.observer = observer;
    }

    @Override
    public void onSubscribe(Disposable d) {
        observer.onSubscribe(d);
    }

    @Override
    public void onNext(Object t) {
        Bitmap thumbnailBitmap = (Bitmap) t;
        // The wrapped observer never receives this bitmap, so any reaction to the image itself has
        // to happen here.
        filterView.setImageBitmap(thumbnailBitmap);
    }

    @Override
    public void onError(Throwable e) {
        observer.onError(e);
    }

    @Override
    public void onComplete() {
        observer.onComplete();
    }
}

package app.filter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Drives FilterFragment's loading indicator. It is shown on subscribe and hidden on completion
 * or failure.
 */
public class CallbackSubscriber implements Observer {
    public final FilterFragment target;

    public CallbackSubscriber(FilterFragment target) {
        this.target = target;
    }

    @Override
    public void onComplete() {
        try {
            FilterFragment.hideLoading(this.target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The indicator is hidden on error as on completion.
     */
    @Override
    public void onError(Throwable e) {
        FilterFragment.hideLoading(this.target);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        try {
            FilterFragment.showLoading(this.target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(Object o) {
        // Emitted values must be Strings; anything else throws ClassCastException.
        String value = (String) o;
    }
}

/*
 * Turns an image path into the value FilterView.applyFilter returns for filterView, serving as the
 * map step of FilterFragment's path-based preview.
 */
package app.filter;

import com.android.fillter.FilterView;

import io.reactivex.functions.Function;

public class PathToBitmapFunction implements Function {
    public final FilterView filterView;


    public PathToBitmapFunction(FilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public Object apply(Object t) throws Exception {
        String inputUrl =(String) t;
        return FilterView.applyFilter(filterView, inputUrl);
    }
}

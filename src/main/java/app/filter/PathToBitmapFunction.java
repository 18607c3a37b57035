package app.filter;

import com.android.fillter.FilterView;

import f.a.i.a_2;

/**
 * Expects a String path and delegates to FilterView.applyFilter; any other input type throws a
 * ClassCastException.
 */
public class PathToBitmapFunction implements a_2 {
    public final FilterView filterView;


    public PathToBitmapFunction(FilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public Object a(Object t) throws Exception {
        String inputUrl =(String) t;
        return FilterView.applyFilter(filterView, inputUrl);
    }
}

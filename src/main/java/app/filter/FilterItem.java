/*
 * Holds the filter type of one entry added to FilterAdapter's list.
 */
package app.filter;

import app.editor.filter.engine.model.FilterTypes.FilterType;

public class FilterItem {
    public FilterType filterType;
    public FilterItem(FilterType filterType){
        this.filterType = filterType;
    }
}

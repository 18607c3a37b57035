package app.editor.filter.engine.model;

/**
 * The filters the editor offers: Normal leaves the picture as it is, each other type gives it its
 * own colour look (see ImageRenderer.colorMatrix).
 */
public class FilterTypes {
    public enum FilterType {
        Normal, Filter1, Filter2, Filter3, Filter4, Filter5, Filter6, Filter7, Filter8, Filter9, Filter10,
        Filter11, Filter12, Filter13, Filter14, Filter15, Filter16, Filter17, Filter18, Filter19, Filter20,
        Filter21, Filter22, Filter23, Filter24, Filter25, Filter26, Filter27, Filter28
    }
}

package app.media.selector.model;

/**
 * One picture of the device, or the camera cell (no path).
 */
public class ImageItem {
    public String name;
    public String path;
    public long date;

    public ImageItem(String name, String path, long date) {
        this.name = name;
        this.path = path;
        this.date = date;
    }

    public boolean isCamera() {
        return this == SelectedImages.placeholder;
    }
}

package app.media.selector.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures, with the path of its cover picture.
 */
public class ImageFolder {
    public String name;
    public String path;
    public String coverPath;
    public List<ImageItem> images = new ArrayList<>();

    public ImageFolder(String name, String path, String coverPath) {
        this.name = name;
        this.path = path;
        this.coverPath = coverPath;
    }
}

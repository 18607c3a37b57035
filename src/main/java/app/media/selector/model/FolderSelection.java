package app.media.selector.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The picker's folders, keyed by path, and the folder the user chose.
 */
public class FolderSelection {
    public static List<ImageFolder> folders = new ArrayList<>();
    public static Map<String, ImageFolder> folderMap = new HashMap<>();
    public static ImageFolder selected;
    public static int selectedIndex = 0;
}

package app.media.selector.model;

import java.util.ArrayList;
import java.util.List;

import app.media.adapter.ImageSlotAdapter;

/**
 * The picker's state: the pictures shown in the grid and the chosen path of each slot ("" for an
 * empty slot). The slot that the next pick fills is ImageSlotAdapter.selectedIndex.
 */
public class SelectedImages {
    public static List<ImageItem> items = new ArrayList<>();
    public static ArrayList<String> paths = new ArrayList<>();
    public static ImageItem placeholder = new ImageItem("Camera", "", 0);
    public static boolean limitReached = false;

    /**
     * Puts path into the slot (or appends it) and moves the slot marker to the next empty slot
     * after it, wrapping round.
     */
    public static void add(String path, int slot, boolean append) {
        if (append || slot < 0 || slot >= paths.size()) {
            paths.add(path);
            return;
        }
        paths.set(slot, path);
        for (int i = 1; i <= paths.size(); i++) {
            int next = (slot + i) % paths.size();
            if (paths.get(next).isEmpty()) {
                ImageSlotAdapter.selectedIndex = next;
                return;
            }
        }
    }

    /** Empties the slot (keepSlot) or drops the path from the list. */
    public static void removeImage(String path, int slot, boolean keepSlot) {
        if (keepSlot && slot >= 0 && slot < paths.size()) {
            paths.set(slot, "");
        } else {
            paths.remove(path);
        }
    }
}

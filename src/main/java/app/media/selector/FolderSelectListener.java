/*
 * Callback interface that is handed the ImageFolder the user selected.
 */
package app.media.selector;

import app.media.selector.model.ImageFolder;

public interface FolderSelectListener {
    void onFolderSelected(ImageFolder imageFolder);
}

/*
 * Extends PopupWindow with public slots for a context, a content view, a list view and a
 * folder-select listener that starts as null.
 */
package app.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.media.selector.FolderSelectListener;

public class FolderPopupWindow extends PopupWindow {

    // Context;
    public Context context;
    // Content view;
    public View contentView;
    // List view;
    public RecyclerView recyclerView;
    // Folder select listener;
    public FolderSelectListener listener = null;
}

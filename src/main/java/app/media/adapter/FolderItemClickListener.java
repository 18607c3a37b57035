/*
 * Handles a tap on a folder row. It records the tapped folder and its position as the shared
 * selection, then rebinds the previously selected row and the tapped row so that only the new one
 * shows the indicator. Finally it passes the folder to the adapter's listener if one is set.
 */
package app.media.adapter;

import android.view.View;

import app.media.selector.FolderSelectListener;
import app.media.selector.model.FolderSelection;

public class FolderItemClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final FolderAdapter.ViewHolder holder;
    public final int position;

    public FolderItemClickListener(FolderAdapter folderAdapter, FolderAdapter.ViewHolder buttonHolder, int position) {
        this.adapter = folderAdapter;
        this.holder = buttonHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int oldIndex = FolderSelection.selectedIndex;
        FolderSelection.selected = this.holder.folder;
        FolderSelection.selectedIndex = this.position;
        this.adapter.notifyItemChanged(oldIndex);
        this.adapter.notifyItemChanged(this.position);

        FolderSelectListener folderSelectListener = this.adapter.listener;
        if (folderSelectListener != null) {
            folderSelectListener.onFolderSelected(this.holder.folder);
        }
    }
}

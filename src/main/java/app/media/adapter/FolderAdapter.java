/*
 * Fills a list of image folders with each folder's name, path, image count and a Glide-loaded
 * cover, and marks one row as selected. Each bind attaches a FolderItemClickListener that carries
 * the adapter, the holder and the bound position. A click updates the static FolderSelection, asks
 * this adapter to redraw the old and the new row, and then reports the folder to the
 * FolderSelectListener passed in here. That listener may be null; the click handler checks for
 * this.
 */
package app.media.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringHelper;

import com.bumptech.glide.Glide;
import com.picslab.neon.drips.bgchanger.R;

import app.media.selector.FolderSelectListener;
import app.media.selector.model.FolderSelection;
import app.media.selector.model.ImageFolder;

import java.util.List;

/**
 * Lists image folders and marks the row at FolderSelection.selectedIndex. That selection is
 * static, so every instance shares it and it outlives the adapter.
 */
public class FolderAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Only the reference is final. The list is read live on every count and bind, so changes to it
     * show only after the caller notifies the adapter.
     */
    public final List<ImageFolder> folders;
    public final FolderSelectListener listener;

    public FolderAdapter(Context context, List<ImageFolder> folders, FolderSelectListener folderSelectListener) {
        this.context = context;
        this.folders = folders;
        this.listener = folderSelectListener;
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FolderAdapter.ViewHolder viewHolder = (FolderAdapter.ViewHolder) holder;
        // The holder keeps the bound folder so that the click listener reads whichever folder the
        // row currently shows.
        viewHolder.folder = this.folders.get(position);
        viewHolder.nameText.setText(viewHolder.folder.name);
        viewHolder.pathText.setText(viewHolder.folder.path);
        // A folder with 12 images shows "12 Photos". String.format uses the default locale's
        // digits.
        viewHolder.sizeText.setText(String.format("%d", viewHolder.folder.images.size()) + " Photos");

        // Both visibility states are set explicitly because recycled holders would otherwise keep
        // the indicator from an earlier row.
        if (position == FolderSelection.selectedIndex) {
            viewHolder.selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIndicator.setVisibility(View.GONE);
        }

        // The ic_def placeholder shows until the cover loads. Calling into() on a recycled
        // ImageView replaces any earlier Glide request on that view.
        Glide.with(this.context).load(viewHolder.folder.coverPath).placeholder(R.drawable.ic_def).into(viewHolder.coverImage);
        // The position is captured at bind time, and each bind replaces the row's previous
        // listener.
        viewHolder.mView.setOnClickListener(new FolderItemClickListener(this, viewHolder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new FolderAdapter.ViewHolder(StringHelper.inflateView(viewGroup, R.layout.row_popup_folder, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public ImageFolder folder;
        public TextView nameText;
        public TextView sizeText;
        public TextView pathText;

        public ImageView selectedIndicator;
        public View mView;

        public ViewHolder(View view) {
            super(view);
            this.mView = view;
            this.coverImage = view.findViewById(R.id.folder_cover_image);
            this.nameText = view.findViewById(R.id.folder_name);
            this.pathText = view.findViewById(R.id.folder_path);
            this.sizeText = view.findViewById(R.id.folder_size);
            this.selectedIndicator = view.findViewById(R.id.folder_selected_indicator);
        }

        /**
         * Describes the holder's views rather than the folder data.
         */
        @Override
        public String toString() {
            return StringHelper.newBuilderFrom("ViewHolder{folderCover=")
                    .append(this.coverImage)
                    .append(", mView=")
                    .append(this.mView)
                    .append(", folderName=")
                    .append(this.nameText)
                    .append(", folderPath=")
                    .append(this.pathText)
                    .append(", folderSize=")
                    .append(this.sizeText)
                    .append(", folderIndicator=")
                    .append(this.selectedIndicator).append('}').toString();
        }
    }
}

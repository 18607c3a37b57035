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
        // Stored on the holder so the click listener reports the folder bound to this row.
        viewHolder.folder = this.folders.get(position);
        viewHolder.folder_name.setText(viewHolder.folder.name);
        viewHolder.folder_path.setText(viewHolder.folder.path);
        // Formatted with the default locale, so 12 images shows "12 Photos". The word is always
        // plural, so one image shows "1 Photos".
        viewHolder.folder_size.setText(String.format("%d", viewHolder.folder.images.size()) + " Photos");

        // Both branches set visibility because holders are recycled.
        if (position == FolderSelection.selectedIndex) {
            viewHolder.folder_indicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.folder_indicator.setVisibility(View.GONE);
        }

        Glide.with(this.context).load(viewHolder.folder.coverPath).placeholder(R.drawable.ic_def).into(viewHolder.folder_cover);
        // A new listener is made on every bind and captures this holder and this bind's position.
        viewHolder.mView.setOnClickListener(new FolderItemClickListener(this, viewHolder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new FolderAdapter.ViewHolder(StringHelper.inflateView(viewGroup, R.layout.row_popup_folder, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView folder_cover;
        public ImageFolder folder;
        public TextView folder_name;
        public TextView folder_size;
        public TextView folder_path;

        public ImageView folder_indicator;
        public View mView;

        public ViewHolder(View view) {
            super(view);
            this.mView = view;
            this.folder_cover = view.findViewById(R.id.folder_cover_image);
            this.folder_name = view.findViewById(R.id.folder_name);
            this.folder_path = view.findViewById(R.id.folder_path);
            this.folder_size = view.findViewById(R.id.folder_size);
            this.folder_indicator = view.findViewById(R.id.folder_selected_indicator);
        }

        @Override
        public String toString() {
            return StringHelper.newBuilderFrom("ViewHolder{folderCover=")
                    .append(this.folder_cover)
                    .append(", mView=")
                    .append(this.mView)
                    .append(", folderName=")
                    .append(this.folder_name)
                    .append(", folderPath=")
                    .append(this.folder_path)
                    .append(", folderSize=")
                    .append(this.folder_size)
                    .append(", folderIndicator=")
                    .append(this.folder_indicator).append('}').toString();
        }
    }
}

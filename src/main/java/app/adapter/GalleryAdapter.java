/*
 * Lists the images of one gallery folder as thumbnails. The folder is chosen by folderPosition, an
 * index into GalleryFragment's static directories list, which is read again on every count and
 * bind rather than copied. Binding stamps each image model with its folder and image index, loads
 * its file path through Glide at 280x280, and attaches a GalleryImageClickListener for that
 * position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.fragment.GalleryFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.picslab.neon.drips.bgchanger.R;

import com.bumptech.glide.Glide;

public class GalleryAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public OnGalleryFolderListener listener;
    /**
     * Index into GalleryFragment.directories; it must stay valid while this adapter is shown, as
     * getItemCount indexes that list directly.
     */
    public int folderPosition;

    public GalleryAdapter(Context context, int position, OnGalleryFolderListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.folderPosition = position;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return GalleryFragment.directories.get(folderPosition).getImageList().size();
    }

    public interface OnGalleryFolderListener {
    }

    public class GalleryImageViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView thumb;

        public GalleryImageViewHolder(View view) {
            super(view);
            this.thumb = view.findViewById(R.id.mIvThumb);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GalleryImageViewHolder galleryHolder = (GalleryImageViewHolder) holder;
        try {
            // Each step has its own catch, so a failure here, such as a stale index, still lets
            // the thumbnail load and the click handler be tried.
            GalleryFragment.directories.get(folderPosition).getImageList().get(position).setFolderPos(folderPosition);
            GalleryFragment.directories.get(folderPosition).getImageList().get(position).setImagePos(position);
        } catch (Exception ig) {
            ig.printStackTrace();
        }
        try {
            Glide.with(context).load(GalleryFragment.directories.get(folderPosition).getImageList().get(position).getFilePath()).override(280, 280).into(galleryHolder.thumb);
        } catch (Exception ig) {
            ig.printStackTrace();
        }
        try {
            // A new listener is set on each bind, replacing the one left from the holder's
            // previous position.
            galleryHolder.thumb.setOnClickListener(new GalleryImageClickListener(this, position));
        } catch (Exception ig) {
            ig.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = inflater.inflate(R.layout.item_background, parent, false);
        return new GalleryImageViewHolder(view);
    }
}

/*
 * Shows grid cells for a list of ImageItems. An item whose isCamera() is true becomes a camera
 * shortcut, and every other item shows its file as a thumbnail. Selection state is not held here:
 * a cell counts as selected when its path is in the static SelectedImages.paths, which is checked
 * on every bind. Each bind installs an ImageItemClickListener carrying this adapter, the holder,
 * the item and its position. That listener changes the selection, reads mode and activity from
 * this adapter, and triggers the rebinds.
 */
package app.media.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringHelper;

import b.v.t;

import com.android.videostatus.animvideo.ImagesSelectorActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Preconditions;
import com.picslab.neon.drips.bgchanger.R;

import app.media.selector.SelectorCallback;
import app.media.selector.model.ImageItem;
import app.media.selector.model.SelectedImages;

import java.io.File;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {

    public final List<ImageItem> images;
    public final SelectorCallback selectorCallback;
    public ImagesSelectorActivity activity;
    /**
     * The click listener compares this with "Single"; in that mode, a pick finishes the activity
     * straight away.
     */
    public String mode;

    public ImageAdapter(ImagesSelectorActivity activity, List<ImageItem> imageItems, SelectorCallback selectorCallback, String mode) {
        this.images = imageItems;
        this.selectorCallback = selectorCallback;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Stored on the holder so that the click listener reads the item this cell shows now.
        viewHolder.image = this.images.get(position);
        if (!viewHolder.image.isCamera()) {
            Uri imageUri;
            File imageFile = new File(viewHolder.image.path);
            // A missing file loads the t.getResourceUri URI for ic_def instead of the dead path.
            if (imageFile.exists()) {
                imageUri = Uri.fromFile(imageFile);
            } else {
                imageUri = t.getResourceUri(R.drawable.ic_def);
            }

            // Glide's Preconditions.checkNotNull throws a NullPointerException with this message
            // if activity is null, before any load starts.
            Preconditions.checkNotNull(this.activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            // Loading through the activity's RequestManager ties the request to that activity's
            // lifecycle. Calling into() cancels any earlier load on a recycled ImageView.
            Glide.get(this.activity)
                    .getRequestManagerRetriever().get(this.activity)
                    .load(imageUri)
                    .placeholder(R.drawable.ic_icon_image)
                    .into(viewHolder.imageView);

            viewHolder.nameText.setVisibility(View.GONE);
            viewHolder.checkedIcon.setVisibility(View.VISIBLE);

            // Membership is tested by exact path string, so the same file reached through a
            // different path string does not count as selected.
            boolean isSelected = SelectedImages.paths.contains(viewHolder.image.path);
            if (isSelected) {
                viewHolder.maskView.setVisibility(View.VISIBLE);
                viewHolder.checkedIcon.setImageResource(R.drawable.ic_selected);    // Selected;
            } else {
                viewHolder.maskView.setVisibility(View.GONE);
                // INVISIBLE overrides the VISIBLE set above and keeps the icon's space in the
                // layout.
                viewHolder.checkedIcon.setVisibility(View.INVISIBLE);   // Unselected;
            }

        } else {
            Uri imageUri = t.getResourceUri(R.drawable.ic_photo_camera_white_48dp);
            Preconditions.checkNotNull(this.activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            Glide.get(this.activity)
                    .getRequestManagerRetriever().get(this.activity)
                    .load(imageUri)
                    .placeholder(R.drawable.ic_def)
                    .into(viewHolder.imageView);

            // The camera cell shows its name label and never shows the mask or the check icon,
            // whatever the selection holds.
            viewHolder.nameText.setVisibility(View.VISIBLE);
            viewHolder.checkedIcon.setVisibility(View.GONE);    // Camera;
            viewHolder.maskView.setVisibility(View.GONE);
        }
        // A new listener is installed on every bind, capturing the item and its current position.
        viewHolder.mView.setOnClickListener(new ImageItemClickListener(this, viewHolder, viewHolder.image, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View rootView = StringHelper.inflateView(viewGroup, R.layout.row_image_item, viewGroup, false);
        return new ImageAdapter.ViewHolder(rootView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkedIcon;
        public final ImageView imageView;
        public ImageItem image;

        public final View mView;
        public final View maskView;
        public TextView nameText;

        public ViewHolder(View view) {
            super(view);
            this.mView = view;
            this.imageView = view.findViewById(R.id.image_drawee);
            this.maskView = view.findViewById(R.id.image_mask);
            this.checkedIcon = view.findViewById(R.id.image_checked);
            this.nameText = view.findViewById(R.id.image_name);
        }

        @Override
        public String toString() {
            // Keeps RecyclerView.ViewHolder's own text.
            return super.toString();
        }
    }
}

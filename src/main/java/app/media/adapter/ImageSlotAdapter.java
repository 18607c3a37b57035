/*
 * Shows a fixed row of image slots backed by the static SelectedImages.paths list, one row per
 * entry. Constructing the adapter clears that list and refills it with empty strings, so creating
 * a second adapter wipes every earlier pick. An empty entry shows a default drawable and hides the
 * remove button. A filled entry loads its path with Glide and shows the button, which is wired to
 * ImageRemoveClickListener. The static selectedIndex, shared by every instance, decides which slot
 * shows the selected icon.
 */
package app.media.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.picslab.neon.drips.bgchanger.R;

import app.ads2.AppUtils;
import app.util.StringHelper;

import app.media.selector.model.SelectedImages;

public class ImageSlotAdapter extends RecyclerView.Adapter<ImageSlotAdapter.ImageViewHolder> {
    /**
     * Static, so the value outlives any one adapter; the constructor sets it back to 0.
     */
    public static int selectedIndex;
    public Context context;
    public ImageAdapterHost host;

    /**
     * Marker type only; ImageRemoveClickListener casts the host to ImagesSelectorActivity.
     */
    public interface ImageAdapterHost {
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView removeButton;
        public ImageView pickedImage, selectedIcon;
        public View itemView;

        public ImageViewHolder(View view) {
            super(view);
            itemView = view;
            pickedImage = (ImageView) itemView.findViewById(R.id.mPickedImg);
            selectedIcon = (ImageView) itemView.findViewById(R.id.mIvSelected);
            removeButton = (ImageView) itemView.findViewById(R.id.mImgRemove);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.mRelImgItem);
        }
    }

    public ImageSlotAdapter(Context context, int slotCount, ImageAdapterHost host) {
        this.context = context;
        this.host = host;
        selectedIndex = 0;
        SelectedImages.paths.clear();
        // For example, a slotCount of 5 gives paths ["", "", "", "", ""] and therefore five rows,
        // with row 0 marked as selected.
        for (int index = 0; index < slotCount; index++) {
            SelectedImages.paths.add("");
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder(StringHelper.inflateView(viewGroup, R.layout.row_select_image, viewGroup, false));
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int position) {
        if (selectedIndex == position) {
            imageViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.selectedIcon.setVisibility(View.GONE);
        }
        // A null or empty path marks the slot as free.
        if (!AppUtils.isNullOrEmpty(SelectedImages.paths.get(position))) {
            com.bumptech.glide.Glide.with(this.context).load(SelectedImages.paths.get(position)).into(imageViewHolder.pickedImage);
            imageViewHolder.removeButton.setVisibility(View.VISIBLE);
        } else {
            com.bumptech.glide.Glide.with(this.context).load(R.drawable.ic_def).into(imageViewHolder.pickedImage);
            imageViewHolder.removeButton.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled holder carries this row's position
        // and not the position of the row it last showed.
        imageViewHolder.removeButton.setOnClickListener(new ImageRemoveClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return SelectedImages.paths.size();
    }
}

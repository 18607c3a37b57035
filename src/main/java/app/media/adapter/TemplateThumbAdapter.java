/*
 * Shows template thumbnails in a list, loading each one through Glide with a default placeholder
 * while it loads. Which entry is highlighted depends on the static
 * VideoMainActivity.selectedTemplateIndex, not on state kept here, so code that changes that index
 * has to notify this adapter before the highlight moves. Every other card gets a transparent
 * background, which also clears a highlight left on a recycled view.
 */
package app.media.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.videostatus.animvideo.VideoMainActivity;
import com.android.videostatus.model.CatagotyData;
import com.picslab.neon.drips.bgchanger.R;

import app.util.StringHelper;

import java.util.ArrayList;

/**
 * Template thumbnails. The entry at VideoMainActivity.selectedTemplateIndex gets the gradient
 * background.
 */
public class TemplateThumbAdapter extends RecyclerView.Adapter<TemplateThumbAdapter.CategoryViewHolder> {
    /**
     * The list is held by reference; rows follow its contents after a notify call.
     */
    public ArrayList<CatagotyData> templates;
    public Context context;

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout cardLayout;
        public ImageView thumbImage;
        public View itemView;

        public CategoryViewHolder(View view) {
            super(view);
            itemView = view;
            thumbImage = (ImageView) itemView.findViewById(R.id.mJsonImg);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.mCardView);
        }
    }

    public TemplateThumbAdapter(Context context, ArrayList<CatagotyData> templates) {
        this.context = context;
        this.templates = templates;
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int position) {
        String thumb = this.templates.get(position).getThumb();
        com.bumptech.glide.Glide.with(this.context).load(thumb).placeholder(R.drawable.ic_def).into(categoryViewHolder.thumbImage);
        // For example, with index 2, row 2 gets grad_item_bg and rows 0, 1 and 3 turn transparent;
        // an index outside the list highlights no row.
        if (VideoMainActivity.selectedTemplateIndex == position) {
            categoryViewHolder.cardLayout.setBackground(this.context.getDrawable(R.drawable.grad_item_bg));
        } else {
            categoryViewHolder.cardLayout.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly, so an empty list shows no thumbnails.
        return this.templates.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(StringHelper.inflateView(viewGroup, R.layout.row_json_image, viewGroup, false));
    }
}

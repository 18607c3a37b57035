/*
 * Shows drip effect thumbnails in a list, outlines the selected one, and hands each tap to a
 * DripClickListener. The listener writes selectedPosition back here and rebinds, so the outline
 * follows the last tap. categoryIndex is passed on to DripActivity along with the tapped item.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.model.Data;
import com.makeramen.roundedimageview.RoundedImageView;
import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;

import app.ads2.AppUtils;
import com.bumptech.glide.Glide;
import app.util.StringHelper;

public class DripAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<Data> drips;
    public DripSelectListener listener;
    /**
     * -1 means no item is outlined.
     */
    public int selectedPosition = -1;
    public int categoryIndex = -1;

    public interface DripSelectListener {

    }

    public DripAdapter(Context context, ArrayList<Data> drips, DripSelectListener listener, int categoryIndex) {
        this.context = context;
        this.drips = drips;
        this.listener = listener;
        this.categoryIndex = categoryIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = StringHelper.inflateView(viewGroup, R.layout.item_drip_effects, viewGroup, false);
        return new DripHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.drips.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DripHolder holder = (DripHolder) viewHolder;
        try {
            Data data = this.drips.get(position);
            // Items with no thumbnail URL load no image but still get the outline and a click
            // listener.
            if (data != null && !AppUtils.isNullOrEmpty(data.getThumb_url())) {
                Glide.with(context).load(data.getThumb_url()).into(holder.thumbView);
            }
            // Both branches set the background, since a recycled holder may carry the outline of a
            // previously selected row.
            if (selectedPosition == position) {
                holder.containerView.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_4_selected));
            } else {
                holder.containerView.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_4));
            }

            // The listener captures this bind's position and item, even when the item is null.
            holder.thumbView.setOnClickListener(new DripClickListener(this, position, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class DripHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumbView;
        public LinearLayout containerView;

        public DripHolder(View view) {
            super(view);
            this.thumbView = view.findViewById(R.id.imageView);
            this.containerView = view.findViewById(R.id.lnr_main);
        }
    }
}

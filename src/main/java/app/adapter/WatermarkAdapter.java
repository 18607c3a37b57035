/*
 * Shows four fixed watermark thumbnails from drawable resources and gives each one a
 * WatermarkClickListener with its position. thumbnailIds holds what the list displays and sets the
 * item count. watermarkIds holds a second drawable for each entry, at the same index.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import app.util.StringHelper;

public class WatermarkAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Drawables shown in the list; its size, four, is the item count.
     */
    public ArrayList<Integer> thumbnailIds;
    /**
     * Filled in the same order as thumbnailIds, so entry i pairs with thumbnail i; adding to one
     * list without the other breaks that pairing.
     */
    public ArrayList<Integer> watermarkIds;
    public WatermarkSelectListener listener;

    public WatermarkAdapter(Context context, WatermarkSelectListener listener) {
        this.context = context;
        this.listener = listener;
        thumbnailIds = new ArrayList<>();
        thumbnailIds.add(R.drawable.ic_w1);
        thumbnailIds.add(R.drawable.ic_w2);
        thumbnailIds.add(R.drawable.ic_w3);
        thumbnailIds.add(R.drawable.ic_w4);
        watermarkIds = new ArrayList<>();
        watermarkIds.add(R.drawable.ic_watermark1);
        watermarkIds.add(R.drawable.ic_watermark2);
        watermarkIds.add(R.drawable.ic_watermark3);
        watermarkIds.add(R.drawable.ic_watermark4);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = StringHelper.inflateView(viewGroup, R.layout.item_watermark, viewGroup, false);
        return new WatermarkHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.thumbnailIds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WatermarkHolder holder = (WatermarkHolder) viewHolder;
        try {
            // Glide loads the resource id directly and decodes it off the main thread.
            Glide.with(context).load(thumbnailIds.get(position)).into(holder.thumbView);
            // Each bind makes a new listener for the current position.
            holder.thumbView.setOnClickListener(new WatermarkClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class WatermarkHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;

        public WatermarkHolder(View view) {
            super(view);
            this.thumbView = view.findViewById(R.id.mIvThumb);
        }
    }

    public interface WatermarkSelectListener {

    }

}

/*
 * Shows the thumbnails of one cached category as rounded images and hands each tap to a
 * BackgroundClickListener built for that row. The constructor copies that category's data out of
 * MainActivity.cachedCategories, so the list is fixed when the adapter is made. The click listener
 * later reads listener from this adapter and writes selectedPosition back to it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.model.Data;
import com.android.piclab.MainActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class BackgroundAdapter extends RecyclerView.Adapter {
    /**
     * Set by BackgroundClickListener on a tap; nothing in this adapter reads it back.
     */
    public int selectedPosition;
    public Context context;
    public ArrayList<Data> backgrounds;
    public BackgroundSelectListener listener;
    public LayoutInflater inflater;
    public int categoryIndex;

    public interface BackgroundSelectListener {

    }

    public BackgroundAdapter(Context context, int categoryIndex, BackgroundSelectListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categoryIndex = categoryIndex;
        this.listener = listener;
        // When the shared cache is null or empty, backgrounds stays null; otherwise categoryIndex
        // must be a valid index into the cache, or get throws.
        if (MainActivity.cachedCategories != null && MainActivity.cachedCategories.size() > 0) {
            this.backgrounds = new ArrayList<>();
            this.backgrounds.addAll(MainActivity.cachedCategories.get(categoryIndex).getData());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_background, viewGroup, false);
        return new BackgroundHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.backgrounds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BackgroundHolder holder = (BackgroundHolder) viewHolder;
        try {
            Data data = this.backgrounds.get(position);
            if (data != null) {
                // Thumbnails are loaded at 280 by 280 pixels; a null entry gets neither an image
                // nor a click listener.
                Glide.with(context)
                        .load(data.getThumb_url())
                        .override(280, 280)
                        .into(holder.thumbView);
                // A fresh listener per bind captures this position and item, so the tap reports
                // the row the holder shows now.
                holder.thumbView.setOnClickListener(new BackgroundClickListener(this, position, data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class BackgroundHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumbView;

        public BackgroundHolder(View view) {
            super(view);
            this.thumbView = view.findViewById(R.id.mIvThumb);
        }
    }

}

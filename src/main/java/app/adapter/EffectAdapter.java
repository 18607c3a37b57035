/*
 * Shows effect thumbnails and hands each tap to an EffectClickListener. That listener records the
 * selection, reports the item with categoryIndex through EffectSelectListener, and rebinds so the
 * outline moves. The adapter keeps the list reference it is given rather than a copy, so later
 * changes to that list show up here.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.model.Data;
import com.makeramen.roundedimageview.RoundedImageView;
import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;

import app.ads2.AppUtils;
import com.bumptech.glide.Glide;
import app.util.StringHelper;

public class EffectAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<Data> effects;
    public EffectSelectListener listener;
    public int selectedPosition = -1;
    public int categoryIndex = -1;

    public interface EffectSelectListener {
        /**
         * Receives the tapped item, which is null when the list holds null at that position, and
         * the categoryIndex given to the adapter's constructor.
         */
        void onEffectSelected(Data data, int categoryIndex);
    }

    public EffectAdapter(Context context, ArrayList<Data> effects, EffectSelectListener listener, int categoryIndex) {
        this.context = context;
        this.effects = effects;
        this.listener = listener;
        this.categoryIndex = categoryIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = StringHelper.inflateView(viewGroup, R.layout.item_effects, viewGroup, false);
        return new EffectHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.effects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EffectHolder holder = (EffectHolder) viewHolder;
        try {
            Data data = this.effects.get(position);
            // Thumbnails are loaded at 132 by 160 pixels; an item with no URL loads nothing.
            if (data != null && !AppUtils.isNullOrEmpty(data.getThumb_url())) {
                Glide.with(context)
                        .load(data.getThumb_url())
                        .override(132, 160).into(holder.thumbView);
            }
            // The outline is drawn as the thumbnail's own background and is set on every bind, so
            // a recycled holder loses a stale highlight.
            if (selectedPosition == position) {
                holder.thumbView.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_4_selected));
            } else {
                holder.thumbView.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_4));
            }

            holder.thumbView.setOnClickListener(new EffectClickListener(this, position, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class EffectHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumbView;

        public EffectHolder(View view) {
            super(view);
            this.thumbView = view.findViewById(R.id.imageView);
        }
    }
}

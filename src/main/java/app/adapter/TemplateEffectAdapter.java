/*
 * Binds each Data entry to a rounded thumbnail row: the thumbnail url goes through Glide, and the
 * row gets the selected or plain background by comparing its position with selectedPosition. A tap
 * goes to TemplateEffectClickListener. That listener sets selectedPosition and calls
 * notifyDataSetChanged, so every visible row rebinds and the highlight moves to the tapped row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AppUtils;
import app.util.StringHelper;

import com.android.model.Data;
import com.makeramen.roundedimageview.RoundedImageView;
import com.picslab.neon.drips.bgchanger.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * List of effect thumbnails; the item at selectedPosition gets the selected background.
 */
public class TemplateEffectAdapter extends RecyclerView.Adapter {

    public OnEffectSelectedListener listener;
    /**
     * The constructor keeps the caller's list as given, and getItemCount reads its size on each
     * call.
     */
    public ArrayList<Data> effects;
    public Context context;
    /**
     * -1 means no effect is selected.
     */
    public int selectedPosition = -1;

    public interface OnEffectSelectedListener {
    }

    public TemplateEffectAdapter(Context context, ArrayList<Data> effects, OnEffectSelectedListener listener) {
        this.context = context;
        this.effects = effects;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // effects must be non-null, because the constructor stores it without a check.
        return effects.size();
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView thumbView;

        public EffectViewHolder(View view) {
            super(view);
            // The view is looked up once per holder and reused on every rebind of that holder.
            this.thumbView = view.findViewById(R.id.imageView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only EffectViewHolder.
        EffectViewHolder effectHolder = (EffectViewHolder) holder;

        // Any exception during binding, such as an out-of-range position, is caught here and
        // leaves the row with whatever was set before it.
        try {
            Data effect = effects.get(position);
            // With a null entry or an empty url, no load starts, so a recycled view keeps the
            // image from its previous item.
            if (effect != null && !AppUtils.isNullOrEmpty(effect.getThumb_url())) {
                // Thumbnails are loaded at 132x160.
                Glide.with(context).load(effect.getThumb_url()).override(132, 160).into(effectHolder.thumbView);
            }

            // Both branches set a background, so a recycled view never keeps a highlight from its
            // old position.
            if (selectedPosition == position) {
                effectHolder.thumbView.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_4_selected));
            } else {
                effectHolder.thumbView.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_4));
            }

            // The listener captures this Data object and its position at bind time.
            effectHolder.thumbView.setOnClickListener(new TemplateEffectClickListener(this, position, effect));

        } catch (Exception e) {
            // A failed bind is only logged, and the list goes on showing its other rows.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StringHelper.inflateView(parent, R.layout.item_effects, parent, false);
        return new EffectViewHolder(view);
    }

}

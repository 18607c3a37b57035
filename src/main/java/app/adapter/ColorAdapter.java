/*
 * Offers a row of color swatches: position 0 is a color wheel, position 1 a picker, and every
 * later position a round swatch from StickerUtils.colorPalette. Every item view gets a
 * ColorClickListener. The listener looks up the tapped position through the RecyclerView stored on
 * attach, reports it to OnColorSelectedListener, and moves the check mark by setting
 * selectedPosition and rebinding.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseRecyclerAdapter;
import app.sticker.StickerUtils;

@SuppressLint("InflateParams")
public class ColorAdapter extends BaseRecyclerAdapter {
    /**
     * Parsed once from the palette strings in the constructor; Color.parseColor throws on a string
     * it cannot read, which aborts construction.
     */
    public List<Integer> colors = new ArrayList<>();
    public String[] colorStrings;
    /**
     * -1 means no item shows the check mark. Otherwise it holds a raw adapter position that counts
     * the two tool slots.
     */
    public int selectedPosition = -1;
    public View selectedView;

    public RecyclerView recyclerView;
    public OnColorSelectedListener listener;

    public ColorAdapter(OnColorSelectedListener listener, Context context) {
        this.colorStrings = StickerUtils.colorPalette;
        this.listener = listener;
        for (String color : colorStrings) {
            colors.add(Color.parseColor(color));
        }
    }

    @Override
    public int getItemCount() {
        // Two extra slots for the wheel and the picker come before the palette, so 10 palette
        // colors give 12 items.
        return colors.size() + 2;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorHolder holder = (ColorHolder) viewHolder;
        try {
            if (position == 0) {
                holder.colorView.setBackgroundResource(R.drawable.ic_color_wheel);
                holder.checkView.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            } else if (position == 1) {
                holder.colorView.setBackgroundResource(R.drawable.ic_picker);
                holder.checkView.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            } else {
                // Palette positions are offset by the two tool slots, so position 2 shows
                // colors.get(0).
                holder.colorValue = colors.get(position - 2);
                int color = colors.get(position - 2);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(color);
                drawable.setShape(GradientDrawable.OVAL);
                holder.colorView.setBackground(drawable);
                // The check mark is tinted with the swatch's own color; on the two tool slots it
                // is black.
                holder.checkView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            // Visibility is set on every bind because holders are recycled and may still show an
            // earlier check mark.
            if (selectedPosition == position) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params on the item's root are not applied against
        // the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, null);
        ColorHolder holder = new ColorHolder(view);
        try {
            // One listener per created view serves every position the holder is later bound to,
            // since it resolves the position at tap time.
            view.setOnClickListener(new ColorClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    public static class ColorHolder extends RecyclerView.ViewHolder {
        public ImageView colorView;
        public ImageView checkView;
        public int colorValue;

        public ColorHolder(View itemView) {
            super(itemView);
            this.colorView = itemView.findViewById(R.id.color_picker_view);
            this.checkView = itemView.findViewById(R.id.select_view);
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int position);
    }
}

/*
 * Shows a palette whose first cell is a colour wheel and whose remaining cells are oval swatches
 * built from colour strings. The constructor parses every string once into colors.
 * onBindViewHolder then maps adapter position p to colors.get(p - 1), so each adapter position
 * runs one ahead of its list index. The cell that carries the check mark comes from the static
 * EditActivity.selectedColorIndex, which is read on each bind.
 */
package app.media.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.videostatus.animvideo.EditActivity;
import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter {
    public List<Integer> colors = new ArrayList<>();
    public String[] paths;
    public RecyclerView recyclerView;
    public Context context;

    /**
     * Each string must be accepted by Color.parseColor, for example "#FF0000"; a string it rejects
     * throws IllegalArgumentException and the adapter is never built. Five strings give five
     * swatches and six cells.
     */
    public ColorPickerAdapter(Context context, String[] paths) {
        this.paths = paths;

        for (String path : this.paths) {
            this.colors.add(Color.parseColor(path));
        }
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the inflater does not apply the row's own XML layout
        // params.
        View iconWord = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pick_color, null);
        return new ColorPickerAdapter.ColorViewHolder(iconWord);
    }


    @Override
    public int getItemCount() {
        // Position 0 is the colour wheel entry, the rest are the parsed colours.
        return this.colors.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps the RecyclerView that this adapter was attached to.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorPickerAdapter.ColorViewHolder holder = (ColorPickerAdapter.ColorViewHolder) viewHolder;
        if (position == 0) {
            holder.colorView.setBackgroundResource(R.drawable.ic_color_wheel);
        } else {
            // Position 3, for example, draws colors.get(2), which is the third parsed colour.
            int color = this.colors.get(position - 1);
            // A new GradientDrawable is built on every bind, so recycled cells never share one
            // mutable drawable.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setShape(GradientDrawable.OVAL);
            holder.colorView.setBackground(gradientDrawable);
        }
        // EditActivity.selectedColorIndex counts the wheel as 0. The check mark is tinted white on
        // the wheel and in the swatch's own colour elsewhere.
        if (EditActivity.selectedColorIndex == position) {
            holder.chkImg.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.chkImg.setColorFilter(new PorterDuffColorFilter(this.context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
            } else {
                holder.chkImg.setColorFilter(new PorterDuffColorFilter(this.colors.get(position - 1), PorterDuff.Mode.SRC_ATOP));
            }
        } else {
            // Hidden with GONE on every unselected cell so that a recycled holder never keeps a
            // stale check mark.
            holder.chkImg.setVisibility(View.GONE);
        }

    }


    public static class ColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorView;
        public ImageView chkImg;


        public ColorViewHolder(View view) {
            super(view);
            colorView = (ImageView) view.findViewById(R.id.color_picker_view);
            chkImg = (ImageView) view.findViewById(R.id.select_view);
        }
    }
}

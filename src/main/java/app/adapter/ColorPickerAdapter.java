/*
 * Shows a palette of colour swatches in a RecyclerView and tracks one selected swatch. The
 * constructor builds the palette through StickerUtils, parses each non-empty hex string into a
 * colour int, and keeps those ints as the item list. Each bound item gets an oval drawable in its
 * colour. Its selection marker is tinted the same colour and is shown only when the position
 * equals selectedPosition. Taps go to ColorItemClickListener, which reads and writes this
 * adapter's public fields directly.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AppUtils;
import app.base.BaseRecyclerAdapter;
import app.sticker.StickerUtils;

import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ColorPickerAdapter extends BaseRecyclerAdapter {

    public OnColorSelectedListener listener;
    public List<Integer> colors = new ArrayList<>();

    /**
     * Raw palette strings. Empty entries are skipped when colors is built, so indices here can
     * differ from indices in colors.
     */
    public String[] hexColors;
    /**
     * -1 means nothing is selected, so no marker is shown until the first tap.
     */
    public int selectedPosition = -1;
    public View selectedView;
    /**
     * Set on attach; ColorItemClickListener needs it to map a tapped view back to its adapter
     * position.
     */
    public RecyclerView recyclerView;

    public interface OnColorSelectedListener {
        void onColorSelected(int index, int color);
    }

    public ColorPickerAdapter(OnColorSelectedListener listener, Context context) {
        StickerUtils.buildPalette();
        hexColors = StickerUtils.colorPalette;

        this.listener = listener;
        // Null or empty entries are dropped. For example, a palette of three strings with one
        // empty gives two swatches, and the listener's index refers to colors, not hexColors. A
        // string Color.parseColor cannot read makes it throw out of the constructor.
        for (String hexColor : hexColors) {
            if (!AppUtils.isNullOrEmpty(hexColor)) {
                colors.add(Color.parseColor(hexColor));
            }
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {

        public int color;
        public ImageView colorView;
        public ImageView selectView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);
            selectView = itemView.findViewById(R.id.select_view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorHolder = (ColorViewHolder) holder;

        try {
        colorHolder.color = colors.get(position);
        int color = colors.get(position);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.OVAL);
        colorHolder.colorView.setBackground(drawable);

        // SRC_ATOP keeps the marker's own shape and paints it in the swatch colour.
        colorHolder.selectView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        if (selectedPosition == position) {
            colorHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            colorHolder.selectView.setVisibility(View.GONE);
        }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes are not applied; this is what
        // the InflateParams suppression covers.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, null);
        ColorViewHolder colorHolder = new ColorViewHolder(inflatedView);
        try {
            // One listener is created per holder. It looks up the position at tap time, so a
            // recycled holder still reports its current item.
            inflatedView.setOnClickListener(new ColorItemClickListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return colorHolder;
    }
}

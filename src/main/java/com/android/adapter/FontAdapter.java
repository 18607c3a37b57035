/*
 * Shows a scrolling list of font names, each drawn in its own typeface loaded from the app's font
 * assets. The constructor creates every typeface once, indexed like fontNames, so binding a row
 * only picks one by position. The row at selectedPosition is tinted with the primary colour and
 * every other row with onBackground. Each row's container gets a FontItemClickListener that
 * carries this adapter and the row's position.
 */
package com.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.picslab.neon.drips.bgchanger.R;

import app.adapter.FontItemClickListener;

import app.util.StringHelper;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> fontNames;
    public Typeface typefaces[];
    public OnFontSelectedListener listener;
    /**
     * -1 means no row is highlighted, since adapter positions start at 0.
     */
    public int selectedPosition = -1;

    public FontAdapter(Context context, ArrayList<String> fontNames, OnFontSelectedListener listener) {
        this.context = context;
        this.fontNames = fontNames;
        this.listener = listener;
        // One typeface per name, built from "fonts/" plus the name, e.g. "a.ttf" loads
        // fonts/a.ttf; the array must stay in step with fontNames, because binding reads
        // typefaces[position].
        typefaces = new Typeface[fontNames.size()];
        for (int i = 0; i < typefaces.length; i++) {
            typefaces[i] = Typeface.createFromAsset(
                    context.getAssets(),
                    StringHelper.newBuilderFrom("fonts/").append(fontNames.get(i))
                            .toString());
        }
    }

    /**
    * Return the size of your dataset (invoked by the layout manager)
    */
    @Override
    public int getItemCount() {
        return fontNames.size();
    }


    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringHelper.inflateView(parent, R.layout.item_font,
                parent, false);

        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        try {
            // Requires fontNames to have no more entries than when the adapter was built, or this
            // index runs past the array.
            holder.mTVTypeface.setTypeface(typefaces[position]);

            if (selectedPosition == position) {
                holder.mTVTypeface.setTextColor(context.getResources().getColor(R.color.primary));
            } else {
                holder.mTVTypeface.setTextColor(context.getResources().getColor(R.color.onBackground));
            }

            // A new listener is made on each bind, so a recycled row reports its current position
            // rather than an old one.
            holder.mLinerlayout.setOnClickListener(new FontItemClickListener(this, position));
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTVTypeface)
        public TextView mTVTypeface;
        @BindView(R.id.mLinerlayout)
        public LinearLayout mLinerlayout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnFontSelectedListener {
    }
}

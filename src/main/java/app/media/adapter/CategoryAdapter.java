/*
 * Binds a list of Videostatus categories to text rows and styles each row by comparing its
 * position with the static VideoMainActivity.selectedCategoryIndex. onCreateViewHolder inflates
 * row_category into a CategoryViewHolder, and onBindViewHolder fills in the name and applies
 * either the selected look or the plain look. The selection lives outside the adapter, so after
 * changing it the caller must notify the affected rows before the new style appears.
 */
package app.media.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringHelper;

import com.android.videostatus.animvideo.VideoMainActivity;
import com.android.videostatus.model.Videostatus;
import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;

/**
 * Category strip. Only the row at VideoMainActivity.selectedCategoryIndex is drawn medium-weight,
 * bold, at 16sp with its indicator line. Every other row uses regular 14sp and hides the line.
 */
public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Videostatus> categories;

    public CategoryAdapter(Context context, ArrayList<Videostatus> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryAdapter.CategoryViewHolder viewHolder = (CategoryAdapter.CategoryViewHolder) holder;

        String nameCat = categories.get(position).getCatName();
        viewHolder.nameText.setText(nameCat);
        // Both branches set the font, the size and the indicator visibility because holders are
        // recycled. A branch that skipped one of them would leave a reused row showing the
        // previous row's look.
        if (VideoMainActivity.selectedCategoryIndex == position) {
            Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.sf_pro_display_med);

            viewHolder.nameText.setTypeface(typeface);
            // setTextSize with a bare number uses sp units, so the 16 here and the 14 below both
            // scale with the user's font-size setting.
            viewHolder.nameText.setTextSize(16);
            // Applies bold on top of the medium font set just above, by passing the current
            // typeface back in with the BOLD style.
            viewHolder.nameText.setTypeface(viewHolder.nameText.getTypeface(), Typeface.BOLD);
            viewHolder.indicatorLine.setVisibility(View.VISIBLE);
        } else {
            Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.sf_pro_display_reg);
            viewHolder.nameText.setTypeface(typeface);
            viewHolder.nameText.setTextSize(14);
            viewHolder.indicatorLine.setVisibility(View.GONE);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryAdapter.CategoryViewHolder(
                StringHelper.inflateView(parent, R.layout.row_category, parent, false));
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public View indicatorLine;

        public CategoryViewHolder(View view) {
            super(view);
            rootView = view;
            nameText = view.findViewById(R.id.mTxtCatName);
            indicatorLine = rootView.findViewById(R.id.mVLine);
        }


    }
}

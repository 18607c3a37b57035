/*
 * Lists template thumbnails for one category and opens the template selection screen for the
 * chosen item. Binding loads each template's thumb url through Glide at 280x380 and attaches a
 * TemplateItemClickListener, which may show an ad first. launchTemplateSelection builds the intent
 * with the category index, the tapped position and the category id, starts the activity, and
 * closes MainActivity's search if it is open.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AppUtils;
import app.util.StringHelper;

import com.android.model.Data;
import com.android.piclab.MainActivity;
import com.android.piclab.TemplateSelectionActivity;
import com.picslab.neon.drips.bgchanger.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TemplateAdapter extends RecyclerView.Adapter {

    public ArrayList<Data> templates;
    public Context context;
    /**
     * Sent to the selection screen as mIndex after the adjustment in launchTemplateSelection.
     */
    public int selectedIndex = -1;
    public String categoryId = "";

    public TemplateAdapter(Context context, ArrayList<Data> templates, int selectedIndex, String categoryId) {
        this.context = context;
        this.templates = templates;
        this.selectedIndex = selectedIndex;
        this.categoryId = categoryId;
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;

        public TemplateViewHolder(View view) {
            super(view);
            this.thumbView = view.findViewById(R.id.mIvThumb);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TemplateViewHolder templateHolder = (TemplateViewHolder) holder;

        try {
            Data template = templates.get(position);
            // A template with no thumbnail url still gets a click handler.
            if (template != null && !AppUtils.isNullOrEmpty(template.getThumb_url())) {
                Glide.with(context).load(template.getThumb_url()).override(280, 380).into(templateHolder.thumbView);
            }

            templateHolder.thumbView.setOnClickListener(new TemplateItemClickListener(this, position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StringHelper.inflateView(parent, R.layout.item_template, parent, false);
        return new TemplateViewHolder(view);
    }

    /**
     * Shared by TemplateItemClickListener's ad-failed and ad-closed paths, so both send the same
     * extras.
     */
    public static void launchTemplateSelection(TemplateAdapter adapter, int position) {
        AppUtils.noOp();
        Intent intent = new Intent(adapter.context, TemplateSelectionActivity.class);
        // Indices above 3 are shifted down by one: selectedIndex 5 sends mIndex 4, while 3 sends
        // 3.
        int adapterIndex = adapter.selectedIndex > 3 ? adapter.selectedIndex - 1 : adapter.selectedIndex;
        intent.putExtra("mIndex", adapterIndex);
        intent.putExtra("mSubIndex", position);
        intent.putExtra("cat_id", adapter.categoryId);
        adapter.context.startActivity(intent);
        // The search is closed only when a MainActivity instance is set.
        MainActivity main = MainActivity.instance;
        if (main != null) {
            main.closeSearchIfOpen();
        }
    }
}

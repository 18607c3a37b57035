/*
 * Lists the home screen categories, each as a title over its own horizontal TemplateAdapter strip,
 * with one native ad row placed among them. Items with view type 0 become category rows and type 1
 * the ad row; getItemViewType reads the type from each item, so the list alone decides the layout.
 * Counting and binding use filteredCategories, which CategoryFilter replaces on each search, while
 * categories keeps the full list that the filter searches.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.model.Categories;
import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;
import java.util.HashSet;

import app.ads.AdManager;
import app.ads2.AdConfig;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public Context context;
    /**
     * The full list searched by CategoryFilter; after construction it is the same list object as
     * the first filteredCategories, ad row included.
     */
    public ArrayList<Categories> categories;
    /**
     * The list currently shown; CategoryFilter swaps it for a new list, or for the full one, on
     * each search.
     */
    public ArrayList<Categories> filteredCategories;

    public CategoryAdapter(Context context, ArrayList<Categories> categories) {
        this.context = context;
        // addCategories leaves the deduplicated list in filteredCategories, and both fields then
        // point to that one list.
        addCategories(categories);
        this.categories = filteredCategories;
        filteredCategories = this.categories;
        // The ad row goes in at index 3, after the third category. With exactly three categories
        // it ends the list, and with fewer none is added, since add(3, ...) needs at least three
        // items.
        if (filteredCategories != null && filteredCategories.size() >= 3) {
            // view type 1 marks the native ad row
            Categories adItem = new Categories();
            adItem.setmViewType(1);
            filteredCategories.add(3, adItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View view = layoutInflater.inflate(R.layout.item_category_home, parent, false);
                return new CategoryHolder(view);
            case 1:
                View adView = layoutInflater.inflate(R.layout.row_fb_nativeadlayout, parent, false);
                return new NativeAdHolder(adView);
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return filteredCategories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return filteredCategories.get(position).getmViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        try {
            // The holder's own view type picks the branch, so it matches the layout chosen in
            // onCreateViewHolder.
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case 0:
                    CategoryHolder categoryHolder = (CategoryHolder) holder;
                    Categories category = filteredCategories.get(pos);
                    if (category != null)
                        try {
                            categoryHolder.nameView.setText(category.getCat_name());
                            if (category.getData() != null && category.getData().size() > 0) {
                                // A new horizontal TemplateAdapter is built on every bind.
                                // Categories with no data clear the adapter a recycled holder
                                // may still have.
                                TemplateAdapter adapter = new TemplateAdapter(context, category.getData(), pos, category.getCat_id());
                                categoryHolder.categoryRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                                categoryHolder.categoryRecycler.setAdapter(adapter);
                            } else
                                categoryHolder.categoryRecycler.setAdapter(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;

                case 1:
                    NativeAdHolder nativeAdholder = (NativeAdHolder) holder;
                    // A native ad is requested into the container on every bind of the ad row,
                    // with the unit id looked up under the key Admob_Native.
                    AdManager.loadNativeAd(context, nativeAdholder.adContainer, AdConfig.getAdUnitId(context, "Admob_Native"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        return new CategoryFilter(this);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public RecyclerView categoryRecycler;

        public CategoryHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.mTvName);
            categoryRecycler = view.findViewById(R.id.recycler);
        }
    }

    public class NativeAdHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;

        public NativeAdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.frame_nativeAds);
        }
    }

    /**
     * Appends the given categories and drops the later entries whose cat id, ignoring case, came
     * before. Entries without a cat id, such as the ad row, keep their place.
     */
    public void addCategories(ArrayList<Categories> categories) {
        if (filteredCategories == null) {
            filteredCategories = new ArrayList<>();
        }
        // Existing entries come first, so when an id repeats, the entry already held wins. For
        // example, ids A, b, B keep A and b and drop B.
        filteredCategories.addAll(categories);
        ArrayList<Categories> unique = new ArrayList<>();
        HashSet<String> seenIds = new HashSet<>();
        for (Categories category : filteredCategories) {
            // Null entries are dropped too. HashSet.add returns false for a lower-cased id already
            // seen, which drops that later entry.
            if (category != null && (category.getCat_id() == null || seenIds.add(category.getCat_id().toLowerCase()))) {
                unique.add(category);
            }
        }
        // The field is replaced by a new list, so a reference still held to the old list, such as
        // categories after a later call, keeps the undeduplicated contents.
        filteredCategories = unique;
    }

}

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
import java.util.Comparator;
import java.util.TreeSet;

import app.ads.AdManager;
import app.ads2.AdConfig;

/**
 * Category rows with a native ad row mixed in. View type 0 is a category and view type 1 is the
 * ad.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public Context context;
    public ArrayList<Categories> categories;
    public ArrayList<Categories> filteredCategories;

    public CategoryAdapter(Context context, ArrayList<Categories> categories) {
        this.context = context;
        // The caller's list is copied, so later changes to it do not show here.
        this.categories = new ArrayList<>();
        this.categories.addAll(categories);
        // filteredCategories starts as the same list object as categories, so the ad row inserted
        // below is also in categories.
        filteredCategories = this.categories;
        if (filteredCategories != null && filteredCategories.size() >= 3) {
            // view type 1 marks the native ad row
            Categories adItem = new Categories();
            adItem.setmViewType(1);
            // The ad row goes after the first three categories. With exactly three, it is appended
            // at the end.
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
                View v2 = layoutInflater.inflate(R.layout.row_fb_nativeadlayout, parent, false);
                return new NativeAdHolder(v2);
            // Only view types 0 and 1 are handled. Any other type gets no holder.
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
            int viewType = holder.f;
            switch (viewType) {
                case 0:
                    CategoryHolder categoryHolder = (CategoryHolder) holder;
                    Categories category = filteredCategories.get(pos);
                    if (category != null)
                        try {
                            categoryHolder.nameView.setText(category.getCat_name());
                            if (category.getData() != null && category.getData().size() > 0) {
                                // A new horizontal TemplateAdapter is built on every bind.
                                // Categories with no data keep whatever adapter the recycled
                                // holder already had.
                                TemplateAdapter adapter = new TemplateAdapter(context, category.getData(), pos, category.getCat_id());
                                categoryHolder.categoryRecycler.setLayoutManager(new LinearLayoutManager(RecyclerView.HORIZONTAL, false));
                                categoryHolder.categoryRecycler.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;

                case 1:
                    NativeAdHolder nativeAdholder = (NativeAdHolder) holder;
                    // The native ad is requested again each time this row is bound, using the
                    // "Admob_Native" config entry.
                    AdManager.loadNativeAd(context, nativeAdholder.adContainer, AdConfig.get(context, "Admob_Native"));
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
     * Appends the given categories and rebuilds the list through a TreeSet. The comparator treats
     * two entries as equal, keeping the first, when either is null, either index order is null, or
     * their cat ids match ignoring case.
     */
    public void n(ArrayList<Categories> categories) {
        if (filteredCategories == null) {
            filteredCategories = new ArrayList<>();
        }
        filteredCategories.addAll(categories);
        TreeSet<Categories> newTreeSet = new TreeSet<>(new Comparator<Categories>() {
            @Override
            public int compare(Categories lhs, Categories rhs) {
                if (lhs != null && rhs != null && lhs.getIndex_order() != null &&
                        rhs.getIndex_order() != null && !lhs.getCat_id().equalsIgnoreCase
                        (rhs.getCat_id())) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        newTreeSet.addAll(filteredCategories);
        filteredCategories = new ArrayList<>(newTreeSet);
    }

}

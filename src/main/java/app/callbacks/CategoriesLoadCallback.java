package app.callbacks;

import com.android.model.Categories;
import com.android.model.RestResponse;
import com.android.piclab.MainActivity;
import com.android.piclab.TemplateActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Merges fetched categories into the shared lists, then builds the pager from them.
 */
public class CategoriesLoadCallback implements k.d_2<RestResponse> {

    public final TemplateActivity activity;

    public CategoriesLoadCallback(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k.b_2<RestResponse> call, k.d0<RestResponse> response) {
        try {
            if (response.a() && response.b != null &&
                    response.b.getCategories() != null && response.b.getCategories().size() > 0) {

                // The lists are created on first use and then appended to, not replaced, so each
                // response's items are added to what is already there.
                if (MainActivity.categories == null) {
                    MainActivity.categories = new ArrayList<>();
                }
                if (MainActivity.cachedCategories == null) {
                    MainActivity.cachedCategories = new ArrayList<>();
                }

                MainActivity.categories.addAll(response.b.getCategories());
                MainActivity.cachedCategories.addAll(response.b.getCategories());
                TemplateActivity.sortedCategories(activity);
                activity.getClass();
                // cachedCategories is ordered by the template category comparator.
                Collections.sort(MainActivity.cachedCategories, TemplateActivity.categoryOrderComparator);
                ArrayList<Categories> cachedCategories = MainActivity.cachedCategories;
            }
            // Pager setup runs on every outcome, including a network failure, using whatever is
            // cached.
            TemplateActivity.setupViewPagerFromCache(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(k.b_2<RestResponse> call, Throwable t) {
        TemplateActivity.setupViewPagerFromCache(activity);
        call.cancel();
        t.printStackTrace();
    }
}

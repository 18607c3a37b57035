/*
 * Retrofit callback for the category request. A non-empty category list in the response is
 * appended to both static lists in MainActivity, and each list is created first if null. Both
 * lists are then sorted and the view pager is refreshed. The refresh runs after success, after an
 * empty or unsuccessful response, and after a network failure, unless an exception is thrown
 * before it.
 */
package app.callbacks;

import com.android.model.RestResponse;
import com.android.piclab.MainActivity;
import com.android.piclab.TemplateActivity;

import java.util.ArrayList;
import java.util.Collections;

public class CategoriesLoadCallback implements retrofit2.Callback<RestResponse> {

    public final TemplateActivity activity;

    public CategoriesLoadCallback(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<RestResponse> call, retrofit2.Response<RestResponse> response) {
        try {
            if (response.isSuccessful() && response.body() != null &&
                    response.body().getCategories() != null && response.body().getCategories().size() > 0) {

                if (MainActivity.categories == null) {
                    MainActivity.categories = new ArrayList<>();
                }
                if (MainActivity.cachedCategories == null) {
                    MainActivity.cachedCategories = new ArrayList<>();
                }

                // addAll appends rather than replaces, so a second successful response adds its
                // categories again to both lists.
                MainActivity.categories.addAll(response.body().getCategories());
                MainActivity.cachedCategories.addAll(response.body().getCategories());
                // The two lists are ordered differently: categories goes through sortedCategories,
                // and cachedCategories through categoryOrderComparator.
                TemplateActivity.sortedCategories(activity);
                Collections.sort(MainActivity.cachedCategories, TemplateActivity.categoryOrderComparator);
            }
            TemplateActivity.refreshViewPager(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<RestResponse> call, Throwable t) {
        TemplateActivity.refreshViewPager(activity);
        // The failure path refreshes the pager first, so the screen is rebuilt even when no data
        // arrived.
        call.cancel();
        t.printStackTrace();
    }
}

/*
 * Retrofit callback for template data. Non-empty poster and category lists in the response replace
 * the static lists in MainActivity, and the categories are sorted. loadCategories then runs after
 * success, after an unsuccessful response with a toast, and after a network failure, so the
 * category step follows in each case.
 */
package app.callbacks;

import app.ads2.AppUtils;

import com.android.model.RestResponse;
import com.android.piclab.MainActivity;
import com.android.piclab.TemplateActivity;

import java.util.ArrayList;

public class TemplatesLoadCallback implements retrofit2.Callback<RestResponse> {

    public final TemplateActivity activity;

    public TemplatesLoadCallback(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<RestResponse> call, retrofit2.Response<RestResponse> response) {
        try {
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getPosters() != null && response.body().getPosters().size() > 0) {
                    // The list is replaced, not appended as CategoriesLoadCallback does. An empty
                    // or missing list keeps the previous contents.
                    MainActivity.posters = new ArrayList<>();
                    MainActivity.posters.addAll(response.body().getPosters());
                }

                if (response.body().getCategories() != null && response.body().getCategories().size() > 0) {
                    MainActivity.categories = new ArrayList<>();
                    MainActivity.categories.addAll(response.body().getCategories());
                    TemplateActivity.sortedCategories(activity);
                }
            } else {
                AppUtils.showToast(activity, "Something went wrong!");
            }
            // This runs after the toast too, so a bad response still moves on to loading
            // categories.
            TemplateActivity.loadCategories(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<RestResponse> call, Throwable t) {
        TemplateActivity.loadCategories(activity);
        call.cancel();
        t.printStackTrace();
    }
}

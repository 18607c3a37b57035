/*
 * Loads MainActivity's category lists from a Retrofit response and shows them in the recycler. The
 * static lists categories and cachedCategories are appended to and sorted with the activity's
 * categoryOrderComparator. The first load that finds no adapter builds a vertical CategoryAdapter
 * over categories; later loads push cachedCategories into the existing adapter. On failure,
 * categories already held from an earlier load are shown if no adapter exists yet.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CategoryAdapter;
import app.ads2.AppUtils;
import com.android.model.RestResponse;
import com.android.piclab.MainActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fills the static category lists and attaches or refreshes the list adapter. initAds runs on
 * every response unless an exception is thrown first.
 */
public class CategoriesResponseCallback implements Callback<RestResponse> {
    private final MainActivity activity;
    public CategoriesResponseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<RestResponse> call, Response<RestResponse> apiResponse) {
        try {
            // Runs before anything else, so the dialogs close even when a later step throws.
            AppUtils.dismissDialogs();
            if (apiResponse.isSuccessful() && apiResponse.body() != null) {
                if (apiResponse.body().getCategories() != null &&
                        apiResponse.body().getCategories().size() > 0) {
                    // The lists are static and created only when null, so entries from earlier
                    // responses stay and new ones are added after them.
                    if (MainActivity.categories == null) {
                        MainActivity.categories = new ArrayList<>();
                    }
                    if (MainActivity.cachedCategories == null) {
                        MainActivity.cachedCategories = new ArrayList<>();
                    }
                    MainActivity.categories.addAll(apiResponse.body().getCategories());
                    MainActivity.cachedCategories.addAll(apiResponse.body().getCategories());
                    // Sorting after every append keeps both lists in comparator order, whatever
                    // order the server sent.
                    Collections.sort(MainActivity.categories,
                            activity.categoryOrderComparator);
                    Collections.sort(MainActivity.cachedCategories,
                            activity.categoryOrderComparator);
                    // The adapter is built once; its presence marks that the recycler already has
                    // its layout manager and adapter.
                    if (activity.categoryAdapter == null) {
                        activity.categoryAdapter = new CategoryAdapter(activity,
                                MainActivity.categories);
                        activity.recycler.setLayoutManager(new LinearLayoutManager
                                (activity, LinearLayoutManager.VERTICAL, false));
                        activity.recycler.setAdapter(activity.categoryAdapter);
                        activity.recycler.setVisibility(View.VISIBLE);
                    } else {
                        // Later loads pass cachedCategories to the existing adapter and redraw all
                        // rows.
                        activity.categoryAdapter.addCategories(MainActivity.cachedCategories);
                        activity.categoryAdapter.notifyDataSetChanged();
                    }
                }
                // The update check, popup and exit ad also run when the category list is null or empty.
                activity.initAds();
            } else {
                // An unsuccessful response or a null body skips the lists but still starts the
                // ads.
                activity.initAds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<RestResponse> call, Throwable t) {
        AppUtils.dismissDialogs();
        call.cancel();
        // The fallback needs both no adapter and a non-empty static list from an earlier load; any
        // other case, including an adapter already in place, shows the error toast.
        if (activity.categoryAdapter == null  &&
                MainActivity.categories != null && MainActivity.categories.size() > 0) {
            activity.categoryAdapter = new CategoryAdapter(activity, MainActivity.categories);
            activity.recycler.setLayoutManager(new LinearLayoutManager
                    (activity, LinearLayoutManager.VERTICAL, false));
            activity.recycler.setAdapter(activity.categoryAdapter);
            activity.recycler.setVisibility(View.VISIBLE);
        } else {
            AppUtils.showToast(activity, "Something went wrong!");
        }
        // The update check, popup and exit ad run whichever branch ran.
        activity.initAds();
        t.printStackTrace();
    }
}

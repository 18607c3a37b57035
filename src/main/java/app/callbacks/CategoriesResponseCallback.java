package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CategoryAdapter;
import app.ads2.AppUtils;
import com.android.model.RestResponse;
import com.android.piclab.MainActivity;
import k.ApiCall;
import k.ApiCallback;
import k.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fills the static category lists and attaches or refreshes the list adapter. Home data loads on
 * every response unless an exception is thrown first.
 */
public class CategoriesResponseCallback implements ApiCallback<RestResponse> {
    private final MainActivity activity;
    public CategoriesResponseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiCall<RestResponse> call, ApiResponse<RestResponse> apiResponse) {
        try {
            AppUtils.dismissDialogs();
            if (apiResponse.isSuccessful() && apiResponse.body != null) {
                if (apiResponse.body.getCategories() != null &&
                        apiResponse.body.getCategories().size() > 0) {
                    // The lists are created on first use and then only appended to, so entries
                    // from earlier responses stay.
                    if (MainActivity.categories == null) {
                        MainActivity.categories = new ArrayList<>();
                    }
                    if (MainActivity.cachedCategories == null) {
                        MainActivity.cachedCategories = new ArrayList<>();
                    }
                    MainActivity.categories.addAll(apiResponse.body.getCategories());
                    MainActivity.cachedCategories.addAll(apiResponse.body.getCategories());
                    // Both lists are sorted again after every append, using the activity's
                    // comparator.
                    Collections.sort(MainActivity.categories,
                            activity.categoryOrderComparator);
                    Collections.sort(MainActivity.cachedCategories,
                            activity.categoryOrderComparator);
                    // The first response builds the adapter over categories itself. Later
                    // responses pass cachedCategories to addCategories instead.
                    if (activity.interstitialHelper == null) {
                        activity.interstitialHelper = new CategoryAdapter(activity,
                                MainActivity.categories);
                        activity.recycler.setLayoutManager(new LinearLayoutManager
                                (activity, LinearLayoutManager.VERTICAL, false));
                        activity.recycler.setAdapter(activity.interstitialHelper);
                        activity.recycler.setVisibility(View.VISIBLE);
                    } else {
                        activity.interstitialHelper.addCategories(MainActivity.cachedCategories);
                        activity.interstitialHelper.notifyDataSetChanged();
                    }
                }
                // Home data also loads when the category list is null or empty.
                MainActivity.loadHomeData(activity);
            } else {
                MainActivity.loadHomeData(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(ApiCall<RestResponse> call, Throwable t) {
        // Cancels the failed call. If there is no adapter yet, categories left from an earlier
        // load are shown.
        AppUtils.dismissDialogs();
        call.cancel();
        if (activity.interstitialHelper == null  &&
                MainActivity.categories != null && MainActivity.categories.size() > 0) {
            activity.interstitialHelper = new CategoryAdapter(activity, MainActivity.categories);
            activity.recycler.setLayoutManager(new LinearLayoutManager
                    (activity, LinearLayoutManager.VERTICAL, false));
            activity.recycler.setAdapter(activity.interstitialHelper);
            activity.recycler.setVisibility(View.VISIBLE);
        } else {
            AppUtils.showToast(activity, "Something went wrong!");
        }
        // Home data loads whichever branch ran.
        MainActivity.loadHomeData(activity);
        t.printStackTrace();
    }
}

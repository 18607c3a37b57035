/*
 * Retrofit callback that fills the drip screen's tabs. Each response increments
 * activity.pendingCount, and the dialogs are dismissed when the count reaches 2, so this works
 * together with one other request counted into the same field. Backgrounds and neon categories
 * each replace their static list and install their own pager adapter and tab mediator on the same
 * pager and tab layout. When both are present, the neon set is attached last and is the one left
 * showing. A network failure dismisses the dialogs at once without counting.
 */
package app.callbacks;

import app.ads2.AppUtils;

import com.android.model.RestResponse;
import com.android.piclab.DripActivity;
import com.google.android.material.tabs.TabLayoutMediator;
import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DripDataCallback implements Callback<RestResponse> {

    public final DripActivity activity;

    public DripDataCallback(DripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<RestResponse> call, Response<RestResponse> response) {
        try {
            // The count is taken before the success check, so an unsuccessful response still
            // counts toward the two.
            activity.pendingCount++;
            // The test is for exactly 2, so a third response does not dismiss again.
            if (activity.pendingCount == 2) {
                AppUtils.dismissDialogs();
            }

            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getBackgrounds() != null && response.body().getBackgrounds().size() > 0) {
                    // A new list replaces the old one, so stale backgrounds from an earlier load
                    // are dropped.
                    DripActivity.bgCategories = new ArrayList<>();
                    DripActivity.bgCategories.addAll(response.body().getBackgrounds());

                    DripActivity.BgPagerAdapter bgPagerAdapter = new DripActivity.BgPagerAdapter(activity);
                    activity.mViewPager.setAdapter(bgPagerAdapter);
                    // The two true flags turn on auto-refresh and smooth scrolling. attach links
                    // tab titles to pages through TabTitleConfigurer.
                    TabLayoutMediator bgTabLayoutMediator = new TabLayoutMediator(
                            activity.mTabLayout, activity.mViewPager,
                            true, true,
                            activity.new TabTitleConfigurer(DripActivity.bgCategories));
                    bgTabLayoutMediator.attach();
                }

                if (response.body().getCategories() != null && response.body().getCategories().size() > 0) {
                    // Replaced like the backgrounds. Setting this adapter replaces the background
                    // adapter on the shared pager.
                    DripActivity.neonCategories = new ArrayList<>();
                    DripActivity.neonCategories.addAll(response.body().getCategories());

                    DripActivity.NeonPagerAdapter neonPagerAdapter = new DripActivity.NeonPagerAdapter(activity);
                    activity.mViewPager.setAdapter(neonPagerAdapter);
                    TabLayoutMediator neonTabLayoutMediator = new TabLayoutMediator(
                            activity.mTabLayout, activity.mViewPager,
                            true, true,
                            activity.new TabTitleConfigurer(DripActivity.neonCategories));
                    neonTabLayoutMediator.attach();

                    // Tab colours are reset to the first tab only after the neon set is attached.
                    activity.updateTabColors(0);
                }
            } else {
                // Reached for an unsuccessful response or an empty body, not for empty lists.
                AppUtils.showToast(activity, activity.getString(R.string.something_went_wrong));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<RestResponse> call, Throwable t) {
        AppUtils.dismissDialogs();
        call.cancel();
        t.printStackTrace();
    }
}

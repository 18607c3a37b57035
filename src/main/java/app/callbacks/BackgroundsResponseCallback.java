/*
 * Handles the Retrofit response that fills NeonActivity's background and neon category lists and
 * sets up its pager and tabs. Each response or failure increments the activity's shared
 * finishedLoads counter, and this callback runs alongside another load that uses the same counter.
 * Each non-empty list replaces a static list, installs a pager adapter on mViewPager and attaches
 * a TabLayoutMediator that takes tab titles from TabTextBinder.
 */
package app.callbacks;

import com.android.model.RestResponse;
import com.android.piclab.NeonActivity;
import com.picslab.neon.drips.bgchanger.R;
import app.ads2.AppUtils;
import com.google.android.material.tabs.TabLayoutMediator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class BackgroundsResponseCallback implements Callback<RestResponse> {
    private final NeonActivity activity;

    public BackgroundsResponseCallback(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<RestResponse> call,
                           Response<RestResponse> apiResponse) {
        try {
            activity.finishedLoads++;
            // With two loads sharing the counter, only the one that arrives second (count 2)
            // closes the dialogs; the first (count 1) leaves them up.
            if (activity.finishedLoads == 2)
                AppUtils.dismissDialogs();
            if (apiResponse.isSuccessful() && apiResponse.body() != null) {
                if (apiResponse.body().getBackgrounds() != null &&
                        apiResponse.body().getBackgrounds().size() > 0) {
                    // A new list replaces any earlier one, so a repeated response does not append
                    // to old entries.
                    NeonActivity.bgCategories = new ArrayList<>();
                    NeonActivity.bgCategories.addAll(apiResponse.body().getBackgrounds());
                    NeonActivity.BgPagerAdapter bgPagerAdapter =
                            new NeonActivity.BgPagerAdapter(activity);
                    activity.mViewPager.setAdapter(bgPagerAdapter);
                    new TabLayoutMediator(activity.mTabLayout,
                            activity.mViewPager, true, true, activity.new TabTextBinder
                            (NeonActivity.bgCategories)).attach();
                }
                if (apiResponse.body().getCategories() != null &&
                        apiResponse.body().getCategories().size() > 0) {
                    NeonActivity.neonCategories = new ArrayList<>();
                    NeonActivity.neonCategories.addAll(apiResponse.body().getCategories());
                    NeonActivity.NeonPagerAdapter neonPagerAdapter =
                            new NeonActivity.NeonPagerAdapter(activity);
                    // Both lists use the same pager and tab layout, so when a body carries both,
                    // this neon adapter replaces the background adapter set just above.
                    activity.mViewPager.setAdapter(neonPagerAdapter);
                    new TabLayoutMediator(activity.mTabLayout,
                            activity.mViewPager, true, true, activity.new TabTextBinder
                            (NeonActivity.neonCategories)).attach();
                    // Highlights the first tab once the neon tabs are attached.
                    activity.updateTabHighlight(0);
                }
            } else {
                AppUtils.showToast(activity, activity.getString(R.string.something_went_wrong));
            }
        } catch (Exception e) {
            // Any exception while reading the body or binding views is logged and swallowed, and
            // the screen keeps what it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<RestResponse> call, Throwable t) {
        // Counted like a response, so a segmentation finishing later still dismisses its dialog.
        activity.finishedLoads++;
        AppUtils.dismissDialogs();
        call.cancel();
        t.printStackTrace();
    }
}

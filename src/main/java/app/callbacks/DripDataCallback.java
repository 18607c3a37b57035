package app.callbacks;

import app.ads2.AppUtils;

import com.android.model.RestResponse;
import com.android.piclab.DripActivity;
import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;

/**
 * Handles the drip data response by filling the shared category lists and the tabbed pager.
 */
public class DripDataCallback implements k.d_2<RestResponse> {

    public final DripActivity activity;

    public DripDataCallback(DripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k.b_2<RestResponse> call, k.d0<RestResponse> response) {
        try {
            // The loading dialog closes only when pendingCount reaches exactly 2; later responses
            // do not dismiss it again.
            activity.pendingCount++;
            if (activity.pendingCount == 2) {
                AppUtils.dismissDialogs();
            }

            // Each list is replaced only when the server sends a non-empty one; a null or empty
            // list keeps the previous data.
            if (response.a() && response.b != null) {
                if (response.b.getBackgrounds() != null && response.b.getBackgrounds().size() > 0) {
                    DripActivity.bgCategories = new ArrayList<>();
                    DripActivity.bgCategories.addAll(response.b.getBackgrounds());

                    DripActivity.BgPagerAdapter bgPagerAdapter = new DripActivity.BgPagerAdapter(activity);
                    activity.mViewPager.setAdapter(bgPagerAdapter);
                    d.j.b.c.k0.c_2 bgTabLayoutMediator = new d.j.b.c.k0.c_2(
                            activity.mTabLayout, activity.mViewPager,
                            true, true,
                            activity.new TabTitleProvider(DripActivity.bgCategories));
                    bgTabLayoutMediator.a();
                }

                if (response.b.getCategories() != null && response.b.getCategories().size() > 0) {
                    DripActivity.categories = new ArrayList<>();
                    DripActivity.categories.addAll(response.b.getCategories());

                    // When both lists arrive, this neon adapter replaces the background adapter
                    // set above on the same pager.
                    DripActivity.NeonPagerAdapter neonPagerAdapter = new DripActivity.NeonPagerAdapter(activity);
                    activity.mViewPager.setAdapter(neonPagerAdapter);
                    d.j.b.c.k0.c_2 neonTabLayoutMediator = new d.j.b.c.k0.c_2(
                            activity.mTabLayout, activity.mViewPager,
                            true, true,
                            activity.new TabTitleProvider(DripActivity.categories));
                    neonTabLayoutMediator.a();

                    // Tab colours are reset to the first tab only for the neon set.
                    activity.updateTabColors(0);
                }
            } else {
                AppUtils.showToast(activity, activity.getString(R.string.something_went_wrong));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(k.b_2<RestResponse> call, Throwable t) {
        // On failure the dialog closes at once, without waiting for a second response.
        AppUtils.dismissDialogs();
        call.cancel();
        t.printStackTrace();
    }
}

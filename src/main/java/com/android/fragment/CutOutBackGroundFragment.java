/*
 * Shows background categories as tabbed, swipeable pages and, once they are shown, hands one
 * random background item to BackgroundActivity. Categories come from the static
 * MainActivity.cachedCategories. When that is empty, they are fetched over the network with
 * Retrofit, stored in the cache, and then the pager is built. Each page is a CategoryPageFragment
 * that learns its index from its arguments and lists that category's items in a four-column grid.
 * The pager, the tab titles and every page all read the shared cache by index, so its order must
 * not change while the pager is shown.
 */
package com.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.android.model.Categories;
import com.android.model.Data;
import com.android.model.RestResponse;
import com.android.piclab.BackgroundActivity;
import com.android.piclab.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.picslab.neon.drips.bgchanger.R;

import app.adapter.BackgroundAdapter;
import app.ads2.AppUtils;
import app.base.BaseFragment;
import app.util.StringHelper;
import app.network.ApiClient;
import app.network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Random;

public class CutOutBackGroundFragment extends BaseFragment {
    @BindView(R.id.mTabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    public ViewPager2 mViewPager;

    public static int defaultWidth = 120;
    public static int defaultHeight = 55;
    public static int mode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_background;
    }

    @Override
    public View initViews(View view) {
        try {
            // A filled cache skips the network. With no cache and no connection only a toast
            // appears and the pager stays empty.
            if (MainActivity.cachedCategories != null && MainActivity.cachedCategories.size() > 0) {
                setupViewPager();
            } else {
                if (AppUtils.isNetworkConnected(getContext())) {
                    loadCategories();
                } else {
                    AppUtils.showToast(getContext(), "Enable Internet to get Data!");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public final void loadCategories() {
        AppUtils.showLoading(getContext());
        // The request runs asynchronously and its result arrives later through onResponse or
        // onFailure. The two encoded arguments are decoded by AppUtils before the call.
        ApiClient.createRetrofit(getContext()).create(ApiService.class).addItem(AppUtils.decodeString("108 126 125 120 126 125 115 124 120 119 55 121 113 121"), AppUtils.decodeString("43 76 126 125 88 126 125 43")).enqueue(new Callback<RestResponse>() {
            @Override
            public void onResponse(Call<RestResponse> call, Response<RestResponse> response) {
                try {
                    // The loading dialog is dismissed first, so it closes whatever the response
                    // holds.
                    AppUtils.dismissDialogs();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // An unsuccessful response, a missing body or an empty category list
                            // only closes the dialog; no toast is shown and the pager stays unset.
                            if (response.body().getCategories() != null && response.body().getCategories().size() > 0) {
                                if (MainActivity.cachedCategories == null) {
                                    MainActivity.cachedCategories = new ArrayList<>();
                                }
                                // Clearing before addAll replaces the cache instead of appending,
                                // so repeated loads leave no duplicate categories.
                                MainActivity.cachedCategories.clear();
                                MainActivity.cachedCategories.addAll(response.body().getCategories());

                                if (MainActivity.cachedCategories != null &&
                                        MainActivity.cachedCategories.size() > 0) {
                                    setupViewPager();
                                } else {
                                    AppUtils.showToast(getContext(), "Failed to get data!");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RestResponse> call, Throwable t) {
                // On failure the dialog is closed, the call is cancelled and the pager is left
                // unset.
                AppUtils.dismissDialogs();
                call.cancel();
                t.printStackTrace();
            }
        });
    }

    public final void setupViewPager() {
        try {
            final CategoryPagerAdapter pagerAdapter = new CategoryPagerAdapter(this,
                    MainActivity.cachedCategories);
            mViewPager.setAdapter(pagerAdapter);
            // Tab titles come from the same list the adapter pages over, so tab i matches page i.
            // The two true flags turn on auto-refresh and smooth scrolling.
            new TabLayoutMediator(mTabLayout, mViewPager, true, true,
                    new CategoryTabConfigurator(MainActivity.cachedCategories)).attach();

            // Picks a random category, then a random item in it, and loads that item as the
            // starting layer. For example, with 5 categories nextInt(5) gives 0 to 4, and a
            // category with 12 items gives 0 to 11. The load is skipped for a null or empty
            // category, or when BackgroundActivity.instance is null.
            Random random = new Random();
            int index = random.nextInt(MainActivity.cachedCategories.size());
            Categories categories = MainActivity.cachedCategories.get(index);
            if (categories != null && categories.getData() != null &&
                    categories.getData().size() > 0) {
                int itemIndex = random.nextInt(categories.getData().size());
                if (BackgroundActivity.instance != null) {
                    BackgroundActivity.instance.loadLayerData((Data) MainActivity.cachedCategories.get(index).getData().get(itemIndex));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Titles each tab with the name of the category at that position.
     */
    public static class CategoryTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
        public final ArrayList<Categories> categories;

        public CategoryTabConfigurator(ArrayList<Categories> categories) {
            this.categories = categories;
        }

        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
            tab.setText(categories.get(position).getCat_name());
        }
    }

    /**
     * Makes one page per category. Pages receive only their index and title, not the category
     * data.
     */
    public class CategoryPagerAdapter extends FragmentStateAdapter {
        public ArrayList<Categories> categories;

        public CategoryPagerAdapter(Fragment fa, ArrayList<Categories> categories) {
            super(fa);
            this.categories = categories;
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public Fragment createFragment(int position) {
            String title = StringHelper.newBuilderFrom("Page #").append(position + 1).toString();
            CategoryPageFragment fragment = new CategoryPageFragment();
            Bundle bundle = new Bundle();
            // Index and title travel as arguments, so a page the system recreates keeps them.
            // Position 0 gets the title "Page #1".
            bundle.putInt("someInt", position);
            bundle.putString("someTitle", title);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * One pager page; it also serves as the selection listener for its grid's adapter.
     */
    public static class CategoryPageFragment extends Fragment implements BackgroundAdapter.BackgroundSelectListener {
        public int position;
        public String title;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Arguments must be present, which holds for pages made by CategoryPagerAdapter.
            position = getArguments().getInt("someInt", 0);
            title = getArguments().getString("someTitle");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.fragment_effects, container, false);
            try {
                TextView tvName = (TextView) view.findViewById(R.id.mTvName);
                RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);

                tvName.setText(position + " -- " + title);
                if (MainActivity.cachedCategories != null) {
                    // Reads the shared cache at this page's position. If the cache holds fewer
                    // entries than that, the exception is caught and the page shows only its
                    // label.
                    Categories categories = MainActivity.cachedCategories.get(position);
                    if (categories != null && categories.getData() != null &&
                            categories.getData().size() > 0) {
                        // The adapter receives the category index and this page as listener, not
                        // the item list.
                        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(
                                getContext(),
                                position,
                                CategoryPageFragment.this);

                        recycler.setLayoutManager(new GridLayoutManager(getContext(), 4,
                                RecyclerView.VERTICAL, false));
                        recycler.setNestedScrollingEnabled(true);
                        recycler.setAdapter(backgroundAdapter);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return view;
        }
    }
}

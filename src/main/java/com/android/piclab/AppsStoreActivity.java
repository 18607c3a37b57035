/*
 * Shows a store of promoted apps read from a JSON list, keeping only entries whose package is not
 * installed and splitting them by trend into a "new" grid and a "hot" grid, each shuffled. loadAds
 * reads the list from shared preferences, falling back to a built-in JSON, and starts LoadAppsTask
 * to filter and split it off the main thread, after which onPostExecute draws both grids.
 * Meanwhile fetchRemoteConfig asks Firebase Remote Config for the same key. On success
 * updateStoreAds stores the value and runs loadAds again; on failure the current list is filtered
 * and drawn directly. onResume refreshes the installed-package list so trend badges hide for apps
 * installed since.
 */
package com.android.piclab;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads2.AppUtils;
import app.base.BaseActivity;
import app.callbacks.AppsStoreClickListener;

import butterknife.BindView;

import com.android.model.CustomAds;
import com.android.model.CustomAdsList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.makeramen.roundedimageview.RoundedImageView;
import com.picslab.neon.drips.bgchanger.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class AppsStoreActivity extends BaseActivity {

    @BindView(R.id.tv_noData)
    public TextView tvNoData;
    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.recycler_newApps)
    public RecyclerView recyclerNewApps;
    @BindView(R.id.recycler_popularApps)
    public RecyclerView recyclerPopularApps;
    @BindView(R.id.card_newApps)
    public CardView card_newApps;
    @BindView(R.id.card_popApps)
    public CardView card_popApps;
    @BindView(R.id.lnr_appStore)
    public LinearLayout lnrAppStore;
    /**
     * Package names read at bind time by AppsAdapter to decide whether an entry's trend badge is
     * shown.
     */
    public final ArrayList<String> installedPackages = new ArrayList<>();
    public FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    public boolean fetched;
    /**
     * Activity-side lists; onPostExecute replaces allAds, newApps and popularApps with the task's
     * lists, and the grids are built from copies of newApps and popularApps.
     */
    public ArrayList<CustomAds> allAds = new ArrayList<>();
    public ArrayList<CustomAds> adsList = new ArrayList<>();
    public ArrayList<CustomAds> newApps = new ArrayList<>();
    public ArrayList<CustomAds> popularApps = new ArrayList<>();
    public HashMap<String, Object> storeParams;
    public AdManager prefsHelper;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void initUi(final Bundle savedInstanceState) {
        try {
            // prefsHelper must exist before loadAds, which reads prefsHelper.prefs.
            // installedPackages is filled after loadAds, but the adapters read it only at bind
            // time, and LoadAppsTask.onPostExecute is posted to the main thread after initUi
            // returns.
            prefsHelper = new AdManager(AppsStoreActivity.this);
            loadAds();
            fetchRemoteConfig();
            installedPackages.clear();
            installedPackages.addAll(prefsHelper.getInstalledPackages());

            this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString("item_id", AppsStoreActivity.this.getClass().getSimpleName());
            this.firebaseAnalytics.logEvent(AppsStoreActivity.this.getClass().getSimpleName(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAds() {
        try {
            // Same key that updateStoreAds writes and that Remote Config serves, so after a
            // successful fetch this call reads the fetched list.
            String eventsJson = prefsHelper.prefs.getString("Store_Ads_Update", "");
            // Fall back to the built-in list when no stored list exists
            if (eventsJson == null || eventsJson.trim().isEmpty())
                eventsJson = "{\n  \"sort_type\": \"desc\",\n  \"list\": [\n    {\n      \"id\": 1,\n      \"name\": \"Sample App One\",\n      \"pkg\": \"com.example.appone\",\n      \"logo_url\": \"https://images.example/app_one.png\",\n      \"trend\": \"New\"\n    },\n    {\n      \"id\": 2,\n      \"name\": \"Sample App Two\",\n      \"pkg\": \"com.example.apptwo\",\n      \"logo_url\": \"https://images.example/app_two.png\",\n      \"trend\": \"New\"\n    },\n    {\n      \"id\": 3,\n      \"name\": \"Sample App Three\",\n      \"pkg\": \"com.example.appthree\",\n      \"logo_url\": \"https://images.example/app_three.png\",\n      \"trend\": \"Hot\"\n    }\n  ]\n}";

            // Gson maps the JSON onto CustomAdsList; malformed JSON throws and is caught below,
            // leaving the views as they were.
            CustomAdsList response = new Gson().fromJson(eventsJson, CustomAdsList.class);
            if (response != null) {
                if (response.getCustomAdsList() != null) {
                    adsList.clear();
                    adsList.addAll(response.getCustomAdsList());

                    // The task copies adsList when it is constructed here, so it must be created
                    // after adsList is refilled.
                    new LoadAppsTask().execute();

                    // This visibility uses the unfiltered count; onPostExecute sets it again after
                    // installed packages are removed. Example: three entries, all installed, first
                    // show the store, then switch to the no-data text.
                    if (adsList.size() > 0) {
                        lnrAppStore.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        lnrAppStore.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    lnrAppStore.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            } else {
                lnrAppStore.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // A package installed while the user was away is now in installedPackages, so
            // rebinding hides its badge; the adapters are still null if LoadAppsTask has not
            // finished.
            installedPackages.clear();
            installedPackages.addAll(prefsHelper.getInstalledPackages());
            if (recyclerNewApps.getAdapter() != null)
                recyclerNewApps.getAdapter().notifyDataSetChanged();
            if (recyclerPopularApps.getAdapter() != null)
                recyclerPopularApps.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showNewApps() {
        try {
            if (newApps != null && newApps.size() > 0) {
                // Three columns per row.
                recyclerNewApps.setLayoutManager(new GridLayoutManager(AppsStoreActivity.this, 3));
                // The adapter gets a copy, so the failure branch clearing newApps later does not
                // empty the list the grid is showing.
                AppsAdapter adapter = new AppsAdapter(AppsStoreActivity.this, new ArrayList<>(newApps));
                recyclerNewApps.setAdapter(adapter);

                card_newApps.setVisibility(View.VISIBLE);
            } else
                card_newApps.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showPopularApps() {
        try {
            if (popularApps != null && popularApps.size() > 0) {
                recyclerPopularApps.setLayoutManager(new GridLayoutManager(AppsStoreActivity.this, 3));
                AppsAdapter popularAdapter = new AppsAdapter(AppsStoreActivity.this, new ArrayList<>(popularApps));
                recyclerPopularApps.setAdapter(popularAdapter);

                card_popApps.setVisibility(View.VISIBLE);
            } else
                card_popApps.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_store;
    }

    public final void fetchRemoteConfig() {
        try {
            storeParams = new HashMap<>();
            storeParams.put("Store_Ads_Update", "");
            // With this default, getString returns an empty value for the key until a fetch is
            // activated, and loadAds treats an empty stored value as a call for the built-in list.
            remoteConfig.setDefaultsAsync(storeParams);

            FirebaseRemoteConfigSettings.Builder configBuilder = new FirebaseRemoteConfigSettings.Builder();
            // A 1-second minimum interval makes fetchAndActivate go to the network instead of
            // reusing a cached fetch, and the 5-second timeout bounds the wait before the failure
            // branch runs.
            configBuilder.setMinimumFetchIntervalInSeconds(1);
            configBuilder.setFetchTimeoutInSeconds(5);
            FirebaseRemoteConfigSettings configSettings = configBuilder.build();
            // Apply the fetch settings to the remote config
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.getString("Store_Ads_Update");
            Task<Boolean> fetch = remoteConfig.fetchAndActivate();
            // The listener runs on the main thread, so it can change the lists and views directly.
            // Both it and LoadAppsTask.onPostExecute run there, and whichever runs later decides
            // what the grids show.
            fetch.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    fetched = true;
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult();
                        updateStoreAds();
                    } else {
                        // Fetch failed: show the current list without installed apps
                        try {
                            // After a removal, i-- keeps the index on the element that slid into
                            // the freed slot. Example: with [A installed, B], A is removed at
                            // index 0, B moves to 0, and i goes to -1 and then back to 0, so B is
                            // checked.
                            for (int i = 0; i < adsList.size(); i++) {
                                if (AppUtils.isPackageInstalled(AppsStoreActivity.this, adsList.get(i).getPkg())) {
                                    adsList.remove(adsList.get(i));
                                    i--;
                                }
                            }
                            newApps.clear();
                            popularApps.clear();
                            for (int i = 0; i < adsList.size(); i++) {
                                // Here the trend is compared without trimming, so " New " lands in
                                // neither grid on this path.
                                if ("new".equalsIgnoreCase(adsList.get(i).getTrend()))
                                    newApps.add(adsList.get(i));
                                else if ("hot".equalsIgnoreCase(adsList.get(i).getTrend()))
                                    popularApps.add(adsList.get(i));
                            }
                            // A fresh Random per shuffle gives a new order each time the grids are
                            // drawn.
                            Collections.shuffle(newApps, new Random());
                            Collections.shuffle(popularApps, new Random());
                            showNewApps();
                            showPopularApps();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateStoreAds() {
        try {
            String eventsJson = remoteConfig.getString("Store_Ads_Update");
            if (prefsHelper != null) {
                // commit writes before returning; loadAds then re-reads the key from
                // prefsHelper.prefs and restarts the filtering with the fetched list.
                prefsHelper.editor.putString("Store_Ads_Update", eventsJson);
                prefsHelper.editor.commit();
            }

            loadAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds allAds, newApps and popularApps off the main thread, keeping only entries whose
     * package is not installed. It works on its own lists, filled from a copy of adsList taken on
     * the main thread, and hands them to the activity in onPostExecute, where the grids are drawn.
     */
    public final class LoadAppsTask extends AsyncTask {
        /**
         * The field initializer runs when the task is constructed in loadAds, so removals the
         * failure branch later makes in the activity's adsList do not reach this copy.
         */
        public ArrayList<CustomAds> adsList = new ArrayList<>(AppsStoreActivity.this.adsList);
        public ArrayList<CustomAds> allAds = new ArrayList<>();
        public ArrayList<CustomAds> newApps = new ArrayList<>();
        public ArrayList<CustomAds> popularApps = new ArrayList<>();

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                allAds.clear();
                newApps.clear();
                popularApps.clear();
                // First pass keeps only entries whose package is not installed; the next loop
                // splits those by trend.
                for (int i = 0; i < adsList.size(); i++) {
                    if (!AppUtils.isPackageInstalled(AppsStoreActivity.this, adsList.get(i).getPkg()))
                        allAds.add(adsList.get(i));
                }
                for (int i = 0; i < allAds.size(); i++) {
                    // The trend is trimmed and compared case-insensitively, so " New " counts as
                    // "new". An entry without a trend is in neither grid.
                    if (allAds.get(i).getTrend() == null)
                        continue;
                    if (allAds.get(i).getTrend().trim().equalsIgnoreCase("new")) {
                        if (!AppUtils.isPackageInstalled(AppsStoreActivity.this, allAds.get(i).getPkg()))
                            newApps.add(allAds.get(i));
                    } else if (allAds.get(i).getTrend().trim().equalsIgnoreCase("hot")) {
                        if (!AppUtils.isPackageInstalled(AppsStoreActivity.this, allAds.get(i).getPkg()))
                            popularApps.add(allAds.get(i));
                    }
                }
                for (int i = 0; i < newApps.size(); i++) {
                    if (AppUtils.isPackageInstalled(AppsStoreActivity.this, newApps.get(i).getPkg()))
                        newApps.remove(newApps.get(i));
                }
                for (int i = 0; i < popularApps.size(); i++) {
                    if (AppUtils.isPackageInstalled(AppsStoreActivity.this, popularApps.get(i).getPkg()))
                        popularApps.remove(popularApps.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void onPostExecute(Object o) {
            try {
                // The activity's lists are replaced by reference with the task's lists, so
                // showNewApps and showPopularApps read the filtered results.
                AppsStoreActivity.this.allAds = allAds;
                AppsStoreActivity.this.newApps = newApps;
                AppsStoreActivity.this.popularApps = popularApps;
                // The store stays visible if either grid has entries. Example: two uninstalled
                // "hot" entries and no "new" ones hide card_newApps and show card_popApps with two
                // tiles.
                if ((newApps != null && newApps.size() > 0) || (popularApps != null && popularApps.size() > 0)) {
                    Collections.shuffle(newApps, new Random());
                    Collections.shuffle(popularApps, new Random());
                    showNewApps();
                    showPopularApps();
                    lnrAppStore.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                } else {
                    lnrAppStore.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps a reference to the passed list, not a copy; the grids pass it a copy of theirs.
     */
    public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

        /**
         * Entries shown by this grid, one tile per element; getItemCount and onBindViewHolder
         * index into it directly.
         */
        public ArrayList<CustomAds> ads;
        public AppsStoreActivity activity = AppsStoreActivity.this;
        public long lastClickTime = 0;
        public Context context;

        public AppsAdapter(Context context, ArrayList<CustomAds> ads) {
            this.context = context;
            this.ads = ads;
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }

        @Override
        public AppsAdapter.AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_apps_layout, viewGroup, false);
            AppViewHolder holder = new AppViewHolder(root);
            return holder;
        }

        @Override
        public void onBindViewHolder(AppsAdapter.AppViewHolder holder, final int i) {
            AppViewHolder viewHolder = holder;
            try {
                CustomAds ad = ads.get(i);
                if (ad != null) {
                    viewHolder.titleView.setText("" + ad.getName());
                    // Glide loads the logo from its URL into the rounded image view, showing
                    // ic_thumb while it loads.
                    Glide.with(context).load(ad.getLogo_url()).apply(new RequestOptions()).placeholder(R.drawable.ic_thumb).into(viewHolder.logoView);

                    // The badge shows the trend text only when the trend is not blank and the
                    // package is not in installedPackages. An empty installedPackages shows the
                    // badge on every entry that has a trend.
                    if (ad.getTrend() != null && !ad.getTrend().trim().isEmpty()) {
                        if (installedPackages != null && installedPackages.size() > 0 && installedPackages.contains(ad.getPkg()))
                            viewHolder.trendLabel.setVisibility(View.GONE);
                        else {
                            viewHolder.trendLabel.setVisibility(View.VISIBLE);
                            viewHolder.trendLabel.setText("" + ad.getTrend());
                        }
                    } else
                        viewHolder.trendLabel.setVisibility(View.GONE);

                    // A new listener per bind carries this adapter and the entry now in this
                    // position, so a recycled tile never acts on its old entry.
                    viewHolder.mainLayout.setOnClickListener(new AppsStoreClickListener(this, ad));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Holds the four views of one item_apps_layout tile, looked up once by id when the holder
         * is created.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout mainLayout;
            public RoundedImageView logoView;
            public TextView titleView, trendLabel;

            public AppViewHolder(View itemView) {
                super(itemView);
                mainLayout = itemView.findViewById(R.id.lnr_main);
                logoView = itemView.findViewById(R.id.iv_logo);
                titleView = itemView.findViewById(R.id.tv_title);
                trendLabel = itemView.findViewById(R.id.tv_lblAd);
            }
        }
    }
}

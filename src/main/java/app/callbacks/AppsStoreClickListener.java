/*
 * Handles a tap on an app entry in the store list. After a one-second debounce it opens the Play
 * Store page for the ad's package. It then adds that package to the list kept in shared
 * preferences under AdManager.installedAppsKey and to the activity's installedPackages, and
 * redraws the list. The debounce timestamp lives on the adapter, so every listener bound to that
 * adapter shares one window. Any exception is printed and swallowed.
 */
package app.callbacks;

import android.os.SystemClock;
import android.view.View;

import app.ads.AdManager;
import app.ads2.AppUtils;

import com.android.model.CustomAds;
import com.android.piclab.AppsStoreActivity;

import java.util.ArrayList;

public class AppsStoreClickListener implements View.OnClickListener {

    public final AppsStoreActivity.AppsAdapter adapter;
    public final CustomAds ad;

    public AppsStoreClickListener(AppsStoreActivity.AppsAdapter adapter, CustomAds ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        // Clicks within 1000 ms of the last accepted one are ignored; adapter.lastClickTime
        // stores that timestamp.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 1000) {
            return;
        }
        // The timestamp is taken before the Play Store call, so a failed open still starts a new
        // one-second window.
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        try {
            AppUtils.openPlayStore(adapter.activity, ad.getPkg());
            if (adapter.activity.prefsHelper != null) {
                AdManager manager = adapter.activity.prefsHelper;
                String packageName = ad.getPkg();
                ArrayList<String> packages = manager.getInstalledPackages();
                // The package is added only if absent, so repeated taps on one app do not grow the
                // stored list.
                if (!packages.contains(packageName)) {
                    packages.add(packageName);
                }
                // The whole list is serialized again and written with commit, which writes
                // synchronously before returning.
                String serialized = new com.google.gson.Gson().toJson(packages);
                manager.editor.putString(AdManager.installedAppsKey, serialized);
                manager.editor.commit();

                adapter.activity.installedPackages.add(ad.getPkg());
                // Rows are rebound so they reflect the added package.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package app.callbacks;

import android.os.SystemClock;
import android.view.View;

import app.ads.AdManager;
import app.ads2.AppUtils;

import com.android.model.CustomAds;
import com.android.piclab.AppsStoreActivity;

import java.util.ArrayList;

public class AppsStoreClickListener implements View.OnClickListener {

    public final AppsStoreActivity.AppsAdapter holder;
    public final CustomAds ads;

    public AppsStoreClickListener(AppsStoreActivity.AppsAdapter holder, CustomAds ads) {
        this.holder = holder;
        this.ads = ads;
    }

    @Override
    public void onClick(View v) {
        // Clicks within 1000 ms of the last accepted one are ignored; holder.itemId stores that
        // timestamp.
        if (SystemClock.elapsedRealtime() - holder.itemId < 1000) {
            return;
        }
        holder.itemId = SystemClock.elapsedRealtime();
        try {
            // The store opens first; the tracking below runs only if this call did not throw.
            AppUtils.openPlayStore(holder.activity, ads.getPkg());
            if (holder.activity.prefsHelper != null) {
                AdManager manager = holder.activity.prefsHelper;
                String packageName = ads.getPkg();
                ArrayList<String> packages = manager.getInstalledPackages();
                // Each package is stored at most once. The list is then saved as a serialized
                // string under installedAppsKey with a synchronous commit.
                if (!packages.contains(packageName)) {
                    packages.add(packageName);
                }
                String serialized = new com.google.gson.Gson().toJson(packages);
                manager.editor.putString(AdManager.installedAppsKey, serialized);
                manager.editor.commit();

                holder.activity.installedPackages.add(ads.getPkg());
                holder.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

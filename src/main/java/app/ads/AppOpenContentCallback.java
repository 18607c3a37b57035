package app.ads;

import com.android.helper.AppOpenManager;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * While the app-open ad shows, the next start neither shows nor loads one; once it is dismissed,
 * a new one is loaded.
 */
public class AppOpenContentCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.skipNextLoad = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.skipNextLoad = false;
        manager.loadAd();
    }
}

/*
 * Puts a stub app-open ad into AppOpenManager and calls onStart twice: once with a load time three
 * hours back, once five hours back. The stub records the activity and callback passed to show. The
 * test fires the callback's shown and dismissed events by hand, then checks that the manager
 * dropped the cached ad.
 */
package com.android.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.android.piclab.App;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    /** A loaded app-open ad that records where it was shown. */
    static final class LoadedAd extends AppOpenAd {
        Activity shownOn;
        FullScreenContentCallback callback;

        @Override
        public void show(Activity activity, FullScreenContentCallback callback) {
            shownOn = activity;
            this.callback = callback;
        }
    }

    /** J1 rule: on start a cached app-open ad younger than 4 h is shown on the current activity and replaced once dismissed; an older one is not shown. */
    @Test
    public void cachedAppOpenAdShowsOnStartWithinFourHours() {
        // These flags are static and persist across tests in one run, so they are cleared to begin
        // from a known state.
        AppOpenManager.skipNextLoad = false;
        AppOpenManager.skipNextStart = false;
        AppOpenManager manager = new AppOpenManager((App) RuntimeEnvironment.getApplication());
        // The ad is expected to be shown on this activity, the one started just before onStart.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadedAd ad = new LoadedAd();
        manager.appOpenAd = ad;
        // Three hours is inside the four-hour window: 3 * 3,600,000 ms = 10,800,000 ms.
        manager.loadTime = System.currentTimeMillis() - 3 * 3600_000L;
        manager.onStart();
        assertSame(activity, ad.shownOn);
        ad.callback.onAdShowedFullScreenContent();
        ad.callback.onAdDismissedFullScreenContent();
        // Dismissal clears the cached ad, so the next start needs a newly loaded one.
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.skipNextLoad);

        LoadedAd old = new LoadedAd();
        manager.appOpenAd = old;
        // Five hours is past the window, so the stale ad must not be shown at all.
        manager.loadTime = System.currentTimeMillis() - 5 * 3600_000L;
        manager.onStart();
        assertNull(old.shownOn);
    }
}

/*
 * Robolectric tests for the launch screen. setUp clears static ad and config state so each test
 * starts like a first launch in the process. launch builds SplashActivity and idles the main
 * looper, then the tests read what it started and what it wrote to the shared preferences. They
 * cover the home intent flags, stored Remote Config values, receiver registration, the splash-ad
 * schedule driven by splashFullAdShowCnt and appSeenCount, removeAds, and the offline path.
 */
package com.android.piclab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ads.AdCache;
import app.ads.AdConfigState;
import app.ads.NativeAdDialog;
import app.ads2.AdConfig;
import app.ads2.AppPreferences;
import app.receiver.ConnectivityReceiver;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Passed as the granted permission when the test answers the storage request.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A second AppPreferences on the same application: it seeds values before launch, and its
     * prefs field reads what the splash stored.
     */
    private AppPreferences prefs;

    @Before
    public void setUp() {
        // Static fields outlive a test, so they are cleared to keep one test's config or cached ad
        // out of the next.
        AdConfig.initialized = false;
        AdConfigState.instance = null;
        NativeAdDialog.instance = null;
        NativeAdDialog.dialogShown = false;
        AdCache.currentAd = null;
        prefs = new AppPreferences(app);
    }

    /**
     * Idles the main looper after setup so tasks queued during launch run before the test looks at
     * results.
     */
    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return splash;
    }

    /**
     * Gives the class name for an explicit intent, the action for an implicit one, and null when
     * nothing was started. For example, a permission request has no component, so it yields
     * REQUEST_PERMISSIONS.
     */
    private static String nextStarted(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    /**
     * Counts only ConnectivityReceiver instances registered for CONNECTIVITY_CHANGE. Other
     * receivers for that action are ignored, so 1 means registered exactly once.
     */
    private int connectivityReceivers() {
        int count = 0;
        for (Object receiver : shadowOf(app).getReceiversForIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE"))) {
            count += receiver instanceof ConnectivityReceiver ? 1 : 0;
        }
        return count;
    }

    /** J2, J3: the splash stores Remote Config in the preferences, listens for connectivity and opens home in a fresh task. */
    @Test
    public void splashOpensHomeWithRemoteConfigInPlace() {
        Device.grantStorage();
        // Taken before launch, so a stored lastSeenIntrAdTime at or after it was written by this
        // launch.
        long before = System.currentTimeMillis();
        SplashActivity splash = launch();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with the three flags ignores any others but requires all three to be set.
        assertEquals(flags, main.getFlags() & flags);
        assertTrue(prefs.prefs.getLong("lastSeenIntrAdTime", 0) >= before);
        assertTrue(AdConfig.initialized);
        assertEquals(300, prefs.prefs.getInt("Full_Interval", 0));
        // The read default of -5 makes a missing key fail, so 0 must have been stored.
        assertEquals(0, prefs.prefs.getInt("splashFullAdShowCnt", -5));
        assertEquals(1, connectivityReceivers());
    }

    /** Rule under J2/J3: with splashFullAdShowCnt 3 the splash ad is due when appSeenCount reaches 3, which then restarts at 1; removeAds turns it off. */
    @Test
    public void splashAdIsDueWhenTheSeenCountReachesItsSetting() {
        prefs.putInt("splashFullAdShowCnt", 3);
        SplashActivity first = launch();
        assertFalse(first.adShown);
        assertEquals(MainActivity.class.getName(), nextStarted(first));
        // After this launch the count reads 2, which has not reached the setting of 3, so no ad
        // was shown.
        assertEquals(2, prefs.prefs.getInt("appSeenCount", 0));

        // The due ad fails to load, so the splash asks for storage before it goes on.
        prefs.putInt("splashFullAdShowCnt", 3);
        // The count now equals the setting, so this launch's ad is due.
        prefs.putInt("appSeenCount", 3);
        SplashActivity third = launch();
        assertTrue(third.adShown);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(third));
        // Answers the request with requestCode 200 and a grant, after which the splash opens home.
        third.onRequestPermissionsResult(200, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), nextStarted(third));
        // Once the due ad has been used, the count restarts at 1.
        assertEquals(1, prefs.prefs.getInt("appSeenCount", 0));

        // Written through the editor and committed at once, so the next launch reads it.
        prefs.editor.putBoolean("removeAds", true).commit();
        prefs.putInt("splashFullAdShowCnt", 3);
        // Same count and setting as the due case, so only removeAds keeps the ad from showing.
        prefs.putInt("appSeenCount", 3);
        SplashActivity paid = launch();
        assertFalse(paid.adShown);
        assertEquals(MainActivity.class.getName(), nextStarted(paid));
    }

    /** Offline branch of J2: no ad is requested and home still opens; Remote Config waits for a connection. */
    @Test
    public void offlineSplashStillOpensHome() {
        Device.offline();
        SplashActivity splash = launch();
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertFalse(AdConfig.initialized);
        // The default -5 comes back, so nothing was stored from Remote Config while offline.
        assertEquals(-5, prefs.prefs.getInt("Full_Interval", -5));
        // The receiver is registered offline too, which lets Remote Config load once a connection
        // appears.
        assertEquals(1, connectivityReceivers());
    }
}

/*
 * Starts the splash and main screens with no network and sends a connectivity-change broadcast,
 * then checks that ad settings are not yet fetched. It then brings the network back and sends the
 * broadcast again. Only after that second broadcast should the settings load and write their
 * values to preferences.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.android.piclab.MainActivity;
import com.android.piclab.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ads2.AdConfig;
import app.ads2.AppPreferences;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    /** J18: started offline, the app fetches its ad settings once a broadcast reports the connection back. */
    @Test
    public void connectionBackFetchesTheAdSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Both fields are static and outlive earlier tests in the same run, so they are cleared to
        // make this a fresh launch.
        AdConfig.initialized = false;
        MainActivity.instance = null;
        Device.offline();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // The broadcast is delivered through the main looper, so the looper is idled before the
        // flag is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(AdConfig.initialized);

        Device.online();
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        assertTrue(AdConfig.initialized);
        // 300 is the stored interval expected after the fetch; the default of 0 would show that
        // nothing was written.
        assertEquals(300, new AppPreferences(app).prefs.getInt("Full_Interval", 0));
    }
}

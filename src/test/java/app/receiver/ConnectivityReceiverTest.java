package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.piclab.MainActivity;
import com.android.piclab.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.ads2.AdConfig;
import app.ads2.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    /** J18: started offline, the app fetches its ad settings once a broadcast reports the connection back. */
    @Test
    public void connectionBackFetchesTheAdSettings() {
        Application app = RuntimeEnvironment.getApplication();
        AdConfig.initialized = false;
        MainActivity.instance = null;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        assertFalse(AdConfig.initialized);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        assertTrue(AdConfig.initialized);
        assertEquals(300, new AppPreferences(app).prefs.getInt("Full_Interval", 0));
    }
}

package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The device around the app: the user's storage grant and the network. */
public final class Device {
    private Device() {
    }

    /** Grants read and write access to external storage, as the user does at the prompt. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Takes the network away; gives the network there was, for setNetwork to bring back. */
    public static NetworkInfo offline() {
        NetworkInfo before = connectivity().getActiveNetworkInfo();
        setNetwork(null);
        return before;
    }

    /** Connects the device to a Wi-Fi network. */
    public static void online() {
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Makes the network the active one (none if null). */
    public static void setNetwork(NetworkInfo network) {
        shadowOf(connectivity()).setActiveNetworkInfo(network);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}

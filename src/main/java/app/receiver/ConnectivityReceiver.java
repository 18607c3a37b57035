/*
 * Reacts to broadcasts by checking for an active, connected network and, when one exists, starting
 * AdConfig's ad setup with the live MainActivity instance if that setup has not yet run.
 * NullPointerExceptions from either step are printed and swallowed, so a missing service or
 * activity ends the callback quietly.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ads2.AdConfig;
import com.android.piclab.MainActivity;

public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = false;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            // A null active network counts as no connection, so connected stays false.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                connected = true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            // Initialise once the network is back and the main activity is available
            if (connected && !AdConfig.initialized && MainActivity.instance != null) {
                MainActivity activity = MainActivity.instance;
                AdConfig.initAds(activity, null);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}

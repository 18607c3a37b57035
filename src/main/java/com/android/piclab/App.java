/*
 * Application entry point: onCreate publishes this object through the static instance, starts the
 * Mobile Ads SDK with a completion listener that does nothing, and builds an AppOpenManager from
 * this application.
 */
package com.android.piclab;

import android.app.Application;
import android.content.BroadcastReceiver;

import com.android.helper.AppOpenManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class App extends Application {

    public static App instance;
    public BroadcastReceiver receiver;

    public static App getInstance() {
        if (instance == null) instance = new App();
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From here on getInstance returns this object instead of constructing a new one.
        instance = this;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {@Override public void onInitializationComplete(InitializationStatus initializationStatus) {}});
        new AppOpenManager(this);
    }
}

/*
 * Loads an app-open ad and shows it when the app comes back to the foreground. The constructor
 * registers the object both for per-activity callbacks and as a process lifecycle observer. The
 * activity callbacks keep currentActivity pointing at the last started or resumed activity. The
 * observer's onStart either shows a cached ad in that activity or starts loading one. The loaded
 * ad and its load time are kept in appOpenAd and loadTime, isAdAvailable decides whether that ad
 * may still be used, and two static flags let other code skip one start or make onStart load
 * instead of show.
 */
package com.android.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdManager;
import app.ads.AppOpenContentCallback;
import app.ads2.AdConfig;

import com.android.piclab.App;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;


import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * While true, onStart never shows an ad and calls loadAd instead; nothing in this class resets
     * it.
     */
    public static boolean skipNextLoad = false;
    /**
     * Consumed by the next onStart, which skips that one start entirely and sets the flag back to
     * false.
     */
    public static boolean skipNextStart = false;
    public final App application;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public long loadTime = 0;
    public Activity currentActivity;

    public AppOpenManager(App myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // An ad still within its lifetime is kept, so repeated calls do not replace it; an expired
        // or missing ad starts a new load.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = AdManager.createRequest();
        Application context = this.application;
        String adUnitId = AdConfig.getAdUnitId(context.getApplicationContext(), "Admob_Open");
        AppOpenAd.AppOpenAdLoadCallback callback = loadCallback;
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");
        Preconditions.checkNotNull(request, "AdRequest cannot be null.");
        AppOpenAd.load(context, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback);
    }

    /**
     * If the ad loaded at time T, it counts as available at T plus 3 hours 59 minutes but not at
     * exactly T plus 4 hours, because the comparison is strict.
     */
    public boolean isAdAvailable() {
        // a loaded ad is usable for 4 hours
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even if another activity is current, until
        // the next start or resume sets it again.
        currentActivity = null;
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app's first activity starts after the app was
     * in the background, not for every activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!skipNextStart) {
            if (!skipNextLoad && isAdAvailable()) {
                AppOpenContentCallback fullScreenContentCallback = new AppOpenContentCallback(this);
                appOpenAd.show(this.currentActivity, fullScreenContentCallback);
            } else {
                loadAd();
            }
        } else {
            skipNextStart = false;
        }
    }
}

/*
 * Runs the splash screen: it stamps the last interstitial time, starts ad setup, decides whether a
 * full-screen splash ad is due, and then moves on to a native-ad dialog and a storage permission
 * request before opening MainActivity. Control flows from initUi into adListener. A load leads to
 * onAdLoaded, which shows the dialog. A failure leads to onAdFailed, which requests permissions. A
 * grant leads to goToMain. State is shared through the static AdConfigState.instance and
 * NativeAdDialog fields, and through the preference keys appSeenCount and splashFullAdShowCnt,
 * which initUi reads and goToMain rewrites.
 */
package com.android.piclab;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.picslab.neon.drips.bgchanger.R;

import app.ads.AdConfigState;
import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.ads.SplashAdLoader;
import app.ads2.AdConfig;
import app.ads2.AppPreferences;
import app.ads2.AppUtils;
import app.base.BaseActivity;
import app.callbacks.SplashCallback;
import app.permission.PermissionActivity;
import app.receiver.ConnectivityReceiver;

public class SplashActivity extends BaseActivity {

    public static boolean launched;
    public AdManager prefs;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_thanks)
    public TextView tvThanks;
    public boolean adShown = false;

    /**
     * Both outcomes go through static helpers. A loaded ad leads to the native dialog, while a
     * failed one skips straight to the permission request.
     */
    public AdManager.AdLoadCallback adListener = new AdManager.AdLoadCallback() {
        @Override
        public void onAdLoaded(String adUnitId) {
            AppUtils.noOp();
            SplashActivity.onAdLoaded(SplashActivity.this);
        }

        @Override
        public void onAdFailed(String adUnitId) {
            AppUtils.noOp();
            SplashActivity.onAdFailed(SplashActivity.this);
        }
    };

    /**
     * Passed to AdConfig.initAds; on completion it stores a new ConnectivityReceiver in
     * app.receiver and registers it on the application only from API 23 upward, with any exception
     * printed and ignored.
     */
    public AdConfig.SplashCallback connectivityCallback = new AdConfig.SplashCallback() {
        @Override
        public void onComplete() {
            if (App.getInstance() != null) {
                App app = App.getInstance();
                try {
                    ConnectivityReceiver receiver = new ConnectivityReceiver();
                    app.receiver = receiver;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        app.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        app.registerReceiver(app.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initUi(Bundle savedInstanceState) {

        prefs = new AdManager(this);
        AppPreferences preferences = appPreferences;
        // Records the current time as the last interstitial moment each time the splash opens.
        preferences.editor.putLong("lastSeenIntrAdTime", System.currentTimeMillis());
        preferences.editor.commit();
        AdConfig.initAds(this, connectivityCallback);
        AppUtils.logAnalyticsEvent(this, "SplashActivity");

        if (AppUtils.isNetworkConnected(SplashActivity.this)) {
            if (NativeAdDialog.instance == null) {
                NativeAdDialog.instance = new NativeAdDialog();
            }
            NativeAdDialog.instance.loadNativeAd(SplashActivity.this);
        }

        if (AdConfigState.instance == null) {
            AdConfigState.instance = new AdConfigState();
        }
        AdConfigState adState = AdConfigState.instance;
        String adUnitId = AdConfig.getAdUnitId(this, "Admob_Splash");
        adState.callback = adListener;
        if (adState.adManager == null) {
            adState.adManager = new AdManager(this);
        }
        // showCount defaults to -1 when unset, which counts as no configured count; e.g. showCount
        // 3 and seenCount 3 shows the ad, seenCount 2 does not.
        AdManager.adsRemoved = adState.adManager.preferences.getBoolean("removeAds", false);
        int showCount = adState.adManager.preferences.getInt("splashFullAdShowCnt", -1);
        int seenCount = adState.adManager.preferences.getInt("appSeenCount", 1);
        // The splash ad is shown when the seen count reaches the configured count, or when no count is configured
        if (!AdManager.adsRemoved && (seenCount == showCount || showCount == -1)) {
            adState.shouldShowAd = true;
        } else {
            adState.shouldShowAd = false;
        }
        // When no ad is due, or the device is offline, the listener is still called as if loaded,
        // using adState.adUnitId rather than the freshly looked-up adUnitId, so the dialog path
        // always runs.
        if (!AdManager.adsRemoved && adState.shouldShowAd) {
            if (AppUtils.isNetworkConnected(this)) {
                SplashAdLoader.load(this, adUnitId, adListener);
            } else {
                AdManager.AdLoadCallback callback = adState.callback;
                if (callback != null) {
                    callback.onAdLoaded(adState.adUnitId);
                }
            }
        } else {
            AdManager.AdLoadCallback callback = adState.callback;
            if (callback != null) {
                callback.onAdLoaded(adState.adUnitId);
            }
        }
        // Holds the decision to show, not whether an ad was actually displayed; goToMain uses it
        // to reset the seen counter.
        adShown = adState.shouldShowAd;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back after the native dialog was shown resumes the flow at the permission step.
        if (NativeAdDialog.dialogShown) {
            requestStoragePermissions();
        }
    }

    public static void onAdFailed(SplashActivity activity) {
        activity.requestStoragePermissions();
    }

    public static void onAdLoaded(SplashActivity activity) {
        // The pending flag is set before showDialog is called.
        NativeAdDialog.dialogPending = true;
        NativeAdDialog.showDialog(activity, new SplashCallback(activity));
    }

    public final void requestStoragePermissions() {
        // From Android R onward only read access is requested; earlier versions also ask for write
        // access. Both denial paths only show a toast, so the user stays on the splash.
        requestPermissions(isAndroidROrLater() ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"} : new
                String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionActivity.PermissionResultCallback() {
            @Override
            public void onAllGranted() {
                SplashActivity.goToMain(SplashActivity.this);
            }

            @Override
            public void onDenied() {
                AppUtils.showToast(SplashActivity.this, "Permission Denied!!");
            }

            @Override
            public void onDeniedPermanently() {
                AppUtils.showToast(SplashActivity.this, "You need to assign permission manually");
            }
        });
    }

    public static void goToMain(SplashActivity activity) {
        try {
            // After a shown ad the counter restarts at 1; otherwise it is incremented and wraps.
            // With splashFullAdShowCnt 3, a stored 2 becomes 3, and a stored 3 becomes 4, which
            // exceeds 3 and resets to 1. If the count is unset, the default here is 1, unlike -1
            // in initUi.
            if (activity.adShown) {
                activity.prefs.editor.putInt("appSeenCount", 1);
                activity.prefs.editor.commit();
            } else {
                int currentCount = activity.prefs.preferences.getInt("appSeenCount", 1) + 1;
                if (currentCount > activity.prefs.preferences.getInt("splashFullAdShowCnt", 1)) {
                    activity.prefs.editor.putInt("appSeenCount", 1);
                    activity.prefs.editor.commit();
                } else {
                    activity.prefs.editor.putInt("appSeenCount", currentCount);
                    activity.prefs.editor.commit();
                }
            }
            // These flags clear the existing task, so the splash is not left on the back stack.
            activity.startActivity(new Intent(activity, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAndroidROrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

}

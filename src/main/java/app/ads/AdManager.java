package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ads2.AdConfig;
import app.ads2.AppPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Banners, native ads and interstitials through Google Mobile Ads, and the preferences file that
 * it shares with AppPreferences. Each show call ends in one role of the caller's AdCallback:
 * onShowDialog after an interstitial was watched (the native-ad dialog comes next), onAdClosed
 * when none is due yet, onAdFailed when none is ready.
 */
public class AdManager {
    // These feed only the default URL texts (ImageFiles, AppUtils, Constants): code 56 is '/'.
    public static int urlCharCode = 56;
    public static int offsetA = 55, offsetB = 55, offsetC = 55, offsetD = 55;
    public static String urlPrefix = "http://";
    public static String installedAppsKey = "installedApps";
    public static boolean adsRemoved = false;
    public static boolean removeAds = false;

    public SharedPreferences prefs;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public AdManager(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
        prefs = appPreferences.prefs;
        preferences = prefs;
        editor = appPreferences.editor;
    }

    /** Package names saved under installedAppsKey; empty when none are saved. */
    public ArrayList<String> getInstalledPackages() {
        ArrayList<String> packages = new Gson().fromJson(prefs.getString(installedAppsKey, ""),
                new TypeToken<ArrayList<String>>() {}.getType());
        return packages != null ? packages : new ArrayList<String>();
    }

    public static AdRequest createRequest() {
        return new AdRequest.Builder().build();
    }

    public static void showAd(Context context, AdCallback callback, String tag) {
        showIfDue(context, callback, tag);
    }

    public static void showAdThen(Context context, AdCallback callback, String tag) {
        showIfDue(context, callback, tag);
    }

    public static void showAdThenNext(Context context, AdCallback callback, String tag) {
        showIfDue(context, callback, tag);
    }

    public static void showAdForPick(Context context, AdCallback callback, String tag) {
        showIfDue(context, callback, tag);
    }

    public static void showAdForResult(Context context, AdCallback callback, String tag) {
        showIfDue(context, callback, tag);
    }

    public static void showAdWithCallback(Context context, AdCallback callback, String tag) {
        showIfDue(context, callback, tag);
    }

    public static void showInterstitial(Context context, AdCallback callback, String tag) {
        showIfDue(context, callback, tag);
    }

    public static void checkAd(Context context, AdCallback callback, String tag) {
        showIfDue(context, callback, tag);
    }

    public static void showForNext(Context context, AdCallback callback, String tag) {
        showIfDue(context, callback, tag);
    }

    public static void showForImageSelection(Context context, AdCallback callback, String tag) {
        showIfDue(context, callback, tag);
    }

    /**
     * Shows the cached interstitial when one is loaded and Full_Interval seconds (-1: none set)
     * have passed since lastSeenIntrAdTime.
     */
    private static void showIfDue(final Context context, final AdCallback callback, final String tag) {
        final AdManager manager = new AdManager(context);
        InterstitialAd ad = AdCache.currentAd;
        if (ad == null || !ad.isLoaded() || manager.prefs.getBoolean("removeAds", false)) {
            if (callback != null) callback.onAdFailed(tag);
            return;
        }
        long interval = manager.prefs.getInt("Full_Interval", -1) * 1000L;
        long lastSeen = manager.prefs.getLong("lastSeenIntrAdTime", 0);
        if (interval > 0 && System.currentTimeMillis() - lastSeen < interval) {
            if (callback != null) callback.onAdClosed(tag);
            return;
        }
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                manager.editor.putLong("lastSeenIntrAdTime", System.currentTimeMillis());
                manager.editor.commit();
                AdCache.currentAd = null;
                loadAd(context, AdConfig.getAdUnitId(context, "Admob_Middle"), null);
                if (callback != null) callback.onShowDialog(tag);
            }
        });
        ad.show();
    }

    /** Loads an interstitial into AdCache for the next show call. */
    public static void loadAd(Context context, final String adUnitId, final AdLoadCallback callback) {
        final InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdCache.currentAd = ad;
                if (callback != null) callback.onAdLoaded(adUnitId);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (callback != null) callback.onAdFailed(adUnitId);
            }
        });
        ad.loadAd(createRequest());
    }

    public static void loadInterstitial(Context context, String adUnitId, AdLoadCallback callback) {
        loadAd(context, adUnitId, callback);
    }

    /** The interstitial preload of the editors. */
    public static void loadBanner(Activity activity, String adUnitId, AdLoadCallback callback) {
        loadAd(activity, adUnitId, callback);
    }

    /** A banner in layout; the layout is hidden when none loads. */
    public static void loadBanner(Activity activity, final LinearLayout layout, String adUnitId) {
        if (layout == null) return;
        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                layout.removeAllViews();
                layout.addView(adView);
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                layout.setVisibility(View.GONE);
            }
        });
        adView.loadAd(createRequest());
    }

    public static void showBannerAd(Activity activity, LinearLayout layout, String adUnitId) {
        loadBanner(activity, layout, adUnitId);
    }

    /** A native ad in container; the container is hidden when none loads. */
    public static void loadNativeAd(final Context context, final FrameLayout container, String adUnitId) {
        if (container == null) return;
        new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        NativeAdView adView = new NativeAdView(context);
                        adView.setNativeAd(ad);
                        container.removeAllViews();
                        container.addView(adView);
                        container.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        container.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(createRequest());
    }

    /** What a screen does after a show call: one role per outcome. */
    public interface AdCallback {
        /** An interstitial was watched: show the native-ad dialog next. */
        void onShowDialog(String tag);

        /** No interstitial is due yet: go on at once. */
        void onAdClosed(String tag);

        /** No interstitial is ready: go on at once. */
        void onAdFailed(String tag);
    }

    /** Load events; an implementer overrides only those it needs. */
    public interface AdLoadCallback {
        default void onAdLoaded(String adUnitId) {
        }

        default void onAdClosed(String adUnitId) {
        }

        default void onAdFailed(String adUnitId) {
        }
    }
}

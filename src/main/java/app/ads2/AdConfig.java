/*
 * Fetches ad unit IDs and ad-show counts from Firebase Remote Config into AppPreferences, and
 * later hands out unit IDs with string-resource fallbacks. initAds returns early once initialized
 * is set, which happens only inside the fetch completion. It checks connectivity, registers
 * defaults and fetch settings, then calls fetchAndActivate. The main-thread completion copies
 * values into preferences, may start MobileAds, sets initialized, calls AdManager.loadAd when
 * AdCache.currentAd is null, and then runs the splash callback. resolveAdUrl uses decodeCodes to
 * turn a stored code list into text and sets ImageFiles.remoteUrl.
 */
package app.ads2;

import android.content.Context;
import android.net.ConnectivityManager;

import app.ads.AdCache;
import app.ads.AdManager;
import app.util.StringHelper;

import com.picslab.neon.drips.bgchanger.R;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class AdConfig {
    /**
     * Becomes true only in the fetch completion, whether or not the fetch succeeded; an offline
     * start leaves it false, so a later initAds call tries again.
     */
    public static boolean initialized = false;
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * Created in initAds, and recreated in the completion if null; the completion writes every
     * fetched value through its editor.
     */
    public static AppPreferences prefs;
    /**
     * Defaults registered before fetching for three of the keys that the completion reads.
     */
    public static HashMap<String, Object> configValues;

    static {
        new com.google.gson.Gson();
        // One shared Remote Config instance, obtained at class load and used by every method here.
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Returns the value that the fetch completion stored under adType; when that is null or empty,
     * each of the six known Admob keys maps to a string resource. For example, before any fetch,
     * "Admob_Banner" yields R.string.banner_id. An unknown key with no stored value returns the
     * stored null or empty value itself.
     */
    public static String getAdUnitId(Context context, String adType) {
        String unitId = new AppPreferences(context).getString(adType);

        if (AppUtils.isNullOrEmpty(unitId)) {
            switch (adType) {
                case "Admob_App_Id":
                    return context.getResources().getString(R.string.app_id);
                case "Admob_Banner":
                    return context.getResources().getString(R.string.banner_id);
                case "Admob_Native":
                    return context.getResources().getString(R.string.native_id);
                case "Admob_Splash":
                    return context.getResources().getString(R.string.splash_interstitial_id);
                case "Admob_Middle":
                    return context.getResources().getString(R.string.interstitial_id);
                case "Admob_Open":
                    return context.getResources().getString(R.string.app_open_ad_id);
            }
        }
        return unitId;
    }

    public static void initAds(final Context context, final SplashCallback callback) {
        try {
            // Repeated calls after a completed fetch do nothing, and they also skip the callback.
            if (initialized) return;

            prefs = new AppPreferences(context);

            boolean hasInternet = false;
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo is called twice. Any exception here, such as a null
                // manager, leaves hasInternet false.
                if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected())
                    hasInternet = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a connection the callback fires at once, no fetch happens, and initialized
            // stays false.
            if (hasInternet) {
                try {
                    configValues = new HashMap<>();
                    configValues.put("App_Update_Version", "");
                    configValues.put("Splash", "");
                    configValues.put("Full_Interval", "");
                    remoteConfig.setDefaultsAsync(configValues);
                    FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
                    // A one-second minimum interval lets nearly every launch fetch from the server
                    // instead of reusing cached values; the five-second timeout caps how long the
                    // fetch may take.
                    builder.setMinimumFetchIntervalInSeconds(1L);
                    builder.setFetchTimeoutInSeconds(5L);
                    FirebaseRemoteConfigSettings conf = builder.build();
                    FirebaseRemoteConfig config = remoteConfig;
                    config.setConfigSettingsAsync(conf);

                    remoteConfig.getString("App_Update_Version");
                    remoteConfig.getString("Splash");
                    remoteConfig.getString("Exit");
                    remoteConfig.getString("PopupAds");
                    remoteConfig.getString("AdmobFBUrl");
                    remoteConfig.getString("Admob_App_Id");
                    remoteConfig.getString("Admob_Banner");
                    remoteConfig.getString("Admob_Native");
                    remoteConfig.getString("Admob_Splash");
                    remoteConfig.getString("Admob_Middle");
                    remoteConfig.getString("Admob_Open");
                    remoteConfig.getString("PopupAds");

                    // The listener runs on the main thread, so the preference writes,
                    // MobileAds.initialize, AdManager.loadAd and the callback all run there.
                    remoteConfig.fetchAndActivate().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                boolean updated = task.getResult();

                                if (prefs == null) {
                                    prefs = new AppPreferences(context);
                                }

                                String splash = remoteConfig.getString("Splash");
                                String exit = remoteConfig.getString("Exit");
                                String AdmobFBUrl = remoteConfig.getString("AdmobFBUrl");
                                String AndroidAppId = remoteConfig.getString("Admob_App_Id");
                                String AndroidBanner = remoteConfig.getString("Admob_Banner");
                                String AndroidNative = remoteConfig.getString("Admob_Native");
                                String AndroidSplash = remoteConfig.getString("Admob_Splash");
                                String AndroidMiddle = remoteConfig.getString("Admob_Middle");
                                String AndroidOpen = remoteConfig.getString("Admob_Open");
                                String fullInterval = remoteConfig.getString("Full_Interval");

                                // Remote values that are missing or empty become -1. Non-numeric
                                // text makes parseInt throw inside onComplete, and no try in this
                                // method catches it there, so the steps after it, including the
                                // callback, do not run.
                                int intFullInterval = -1;
                                if (!AppUtils.isNullOrEmpty(fullInterval)) {
                                    intFullInterval = Integer.parseInt(fullInterval);
                                }

                                int intSplash = -1;
                                if (!AppUtils.isNullOrEmpty(splash)) {
                                    intSplash = Integer.parseInt(splash);
                                }
                                int intExit = -1;
                                if (!AppUtils.isNullOrEmpty(exit)) {
                                    intExit = Integer.parseInt(exit);
                                }

                                String PopUpAds = remoteConfig.getString("PopupAds");


                                // Each put is committed on its own, so earlier values are already
                                // saved if a later step throws. Splash is stored as
                                // splashFullAdShowCnt and Exit as exitFullAdShowCnt. getAdUnitId
                                // reads the Admob_* keys written here.
                                if (prefs != null) {
                                    prefs.editor.putInt("Full_Interval", intFullInterval);
                                    prefs.editor.commit();
                                    prefs.editor.putInt("splashFullAdShowCnt", intSplash);
                                    prefs.editor.commit();
                                    prefs.editor.putInt("exitFullAdShowCnt", intExit);
                                    prefs.editor.commit();
                                    prefs.editor.putString("PopupAds", PopUpAds);
                                    prefs.editor.commit();
                                    prefs.editor.putString("AdmobFBUrl", AdmobFBUrl);
                                    prefs.editor.commit();
                                    prefs.editor.putString("Admob_App_Id", AndroidAppId);
                                    prefs.editor.commit();
                                    prefs.editor.putString("Admob_Banner", AndroidBanner);
                                    prefs.editor.commit();
                                    prefs.editor.putString("Admob_Native", AndroidNative);
                                    prefs.editor.commit();
                                    prefs.editor.putString("Admob_Splash", AndroidSplash);
                                    prefs.editor.commit();
                                    prefs.editor.putString("Admob_Middle", AndroidMiddle);
                                    prefs.editor.commit();
                                    prefs.editor.putString("Admob_Open", AndroidOpen);
                                    prefs.editor.commit();

                                    // MobileAds is started here only when a non-empty remote app
                                    // ID was fetched.
                                    if (!AppUtils.isNullOrEmpty(AndroidAppId)) {
                                        MobileAds.initialize(context);
                                    }
                                }

                                String version = remoteConfig.getString("App_Update_Version");
                                if (!AppUtils.isNullOrEmpty(version)) {
                                    // The update version is stored under
                                    // AppPreferences.appVersionKey; non-numeric text throws just
                                    // as the counts above do.
                                    int intVersion = Integer.parseInt(version);
                                    if (prefs != null) {
                                        prefs.putInt(AppPreferences.appVersionKey, intVersion);
                                    }
                                }
                            }
                            // This runs whether or not the task succeeded, so a failed fetch still
                            // finishes the splash using previously stored IDs or resource IDs.
                            initialized = true;
                            if (AdCache.currentAd == null) {
                                // Goes through getAdUnitId, so an Admob_Middle value stored just
                                // above takes priority over the resource ID.
                                AdManager.loadAd(context, getAdUnitId(context, "Admob_Middle"), null);
                            }
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    });

                } catch (Exception e) {
                    // A failure while setting up the fetch only prints the trace, and the callback
                    // is then not called.
                    e.printStackTrace();
                }
            } else {
                if (callback != null) callback.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Reads the AdmobFBUrl preference twice, which gives the same value twice. When it is empty,
     * AppPreferences.lookupBytes is decoded instead. ImageFiles.remoteUrl receives the decoded
     * text minus its last six characters, and the full decoded text is returned. For example, a
     * decoded "abcdefghij" sets remoteUrl to "abcd" and returns "abcdefghij". Decoded text shorter
     * than six characters makes substring throw.
     */
    public static String resolveAdUrl(final Context context) {
        String temphashUrl = (new AppPreferences(context)).getString("AdmobFBUrl");
        final String adUrl = (new AppPreferences(context)).getString("AdmobFBUrl");
        String imgUrl = "";
        String tagUrl = "";

        if (AppUtils.isNullOrEmpty(adUrl)) {
            tagUrl = ImageFiles.assetUrl;
            // decodeCodes runs twice on the same input, once for the text and once for its length.
            imgUrl = (decodeCodes(AppPreferences.lookupBytes).substring(0, decodeCodes(AppPreferences.lookupBytes).length() - 6));
        } else {
            imgUrl = (decodeCodes(adUrl).substring(0, decodeCodes(adUrl).length() - 6));
        }
        ImageFiles.remoteUrl = imgUrl;

        if (AppUtils.isNullOrEmpty(temphashUrl)) {
            tagUrl = ImageFiles.assetUrl;
            temphashUrl = decodeCodes(AppPreferences.lookupBytes);
        } else {

            temphashUrl = decodeCodes(temphashUrl);
        }
        return temphashUrl;
    }


    /**
     * Expects the "[a, b, c]" form: it strips the brackets, trims, and splits on comma plus space.
     * For example, "[74, 75]" gives the entries 74 and 75, so the result holds the characters
     * AppUtils.intToChar returns for 65 and 66. Null input throws at replace, and a non-numeric
     * entry throws NumberFormatException.
     */
    public static String decodeCodes(String codes) {
        String key = "";
        codes = codes.replace("[", "");
        codes = codes.replace("]", "");
        codes = codes.trim();
        String[] arr = codes.split(", ");

        // each entry is a character code shifted up by 9
        for (int i = 0; i < arr.length; i++) {
            int hashcode = Integer.parseInt(arr[i].trim());
            // Copies the text built so far into a new builder and adds one character for each
            // entry.
            key = StringHelper.newBuilderFrom(key).append(AppUtils.intToChar(hashcode - 9)).toString();
        }
        return key;
    }


    /**
     * Called by initAds once the fetch completes, or at once when there is no connection.
     */
    public interface SplashCallback {
        public void onComplete();
    }
}

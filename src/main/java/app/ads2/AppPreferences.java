package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file. app.ads.AdManager opens the same file, so what one writes the other
 * reads (counts, ad settings, remoteConfig values).
 */
public class AppPreferences {
    public static final String PREFS_NAME = "app_prefs";
    public static String appVersionKey = "appVersion";
    public static String checkUpdateTimeKey = "checkUpdateTime";
    public static String firstLaunchDoneKey = "firstLaunchDone";
    // Default content URL pieces, for when no AdmobFBUrl is stored: the local content server.
    // lookupBytes is its base URL in the "[c1, c2, ...]" form (char code + 9) that AdConfig reads.
    public static String lookupBytes = "[113, 125, 125, 121, 67, 56, 56, 58, 59, 64, 55, 57, 55, 57, 55, 58, 67, 65, 57, 65, 66, 56, 106, 121, 114, 56, 106, 121, 121, 127, 58, 56]";
    public static String cacheKey = "api/";
    public static String keyPrefix = "api/appv1/";

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /** "" when the key is not stored. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }
}

// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig (not served
// here). A fetch reads the settings file that ships with the app, assets/remote_config.properties (one
// key=value a line), and activates its values. The system property content.base.url (a plain URL such as
// http://127.0.0.1:8089/api/appv1/, whose last 6 characters the app drops for its file root) replaces the
// AdmobFBUrl value, written in the "[c1, c2, ...]" form (each char code + 9) that the app reads.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final String SETTINGS_FILE = "remote_config.properties";
    public static final String BASE_URL_PROPERTY = "content.base.url";

    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activeValues = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** The task's result is true when the activated values differ from those active before. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>();
        try (InputStream in = ActivityThread.currentApplication().getAssets().open(SETTINGS_FILE)) {
            Properties properties = new Properties();
            properties.load(in);
            for (String key : properties.stringPropertyNames()) {
                fetched.put(key, properties.getProperty(key).trim());
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl != null && !baseUrl.isEmpty()) {
            fetched.put("AdmobFBUrl", toCodeList(baseUrl));
        }
        synchronized (this) {
            boolean changed = !fetched.equals(activeValues);
            activeValues.clear();
            activeValues.putAll(fetched);
            return Tasks.forResult(changed);
        }
    }

    public synchronized String getString(String key) {
        if (activeValues.containsKey(key)) {
            return activeValues.get(key);
        }
        if (defaults.containsKey(key)) {
            return defaults.get(key);
        }
        return DEFAULT_VALUE_FOR_STRING;
    }

    /** "ab" gives "[106, 107]": each char code plus 9, joined by ", " in brackets. */
    private static String toCodeList(String text) {
        StringBuilder codes = new StringBuilder("[");
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                codes.append(", ");
            }
            codes.append(text.charAt(i) + 9);
        }
        return codes.append("]").toString();
    }
}

// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (the service can't be had here): values come only from publish(), a run's or test's own server-side call.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Map<String, String> PUBLISHED = new HashMap<>();

    private final Map<String, Object> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Server side: sets (or, with null, removes) a published value. */
    public static void publish(String key, String value) {
        synchronized (PUBLISHED) {
            if (value == null) {
                PUBLISHED.remove(key);
            } else {
                PUBLISHED.put(key, value);
            }
        }
    }

    /**
     * The settings are ignored here, unlike Firebase, which applies them.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public synchronized void setDefaults(Map<String, Object> newDefaults) {
        defaults.clear();
        if (newDefaults != null) {
            defaults.putAll(newDefaults);
        }
    }

    /**
     * The cache expiration is ignored and the task is already complete, whereas Firebase fetches
     * over the network and may throttle.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (PUBLISHED) {
            fetched = new HashMap<>(PUBLISHED);
        }
        return Tasks.forResult(null);
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? String.valueOf(defaults.get(key)) : "";
    }
}

package za.co.meldelix.android.sadha;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class RemoteUpdateChecker {
    AppUpdateDialog updateDialog;
    FirebaseRemoteConfig remoteConfig;
    String logTag = "HomeActivity";
    /**
     * Handler() binds to the creating thread's looper, so this object must be built on a thread
     * that has one, or the constructor throws.
     */
    final Handler mainHandler = new Handler();

    //Get value of remote config value from key. Fallback to default in configValues if empty
    public String getConfigValue(String key, HashMap<String, Object> configValues) {
        // getString gives an empty string when a key has neither a remote nor a default value.
        // Both that case and an empty remote value fall back to configValues.
        String value = remoteConfig.getString(key);
        if (TextUtils.isEmpty(value))
            return (String) configValues.get(key);
        else
            return value;
    }


    public void checkForUpdate(final Context context) {
        //Default remote config values
        final HashMap configValues = new HashMap<String, Object>();
        configValues.put("update_title", "Update Available");
        configValues.put("update_description", "A new version of the application is available please click below to update the latest version.");
        // Both version defaults equal the 140 threshold in UpdateFetchListener, so the defaults
        // alone never show the dialog. They are strings because the listener parses them with
        // Integer.parseInt.
        configValues.put("force_update_version", "140");
        configValues.put("latest_version", "140");

        //Create firebase remote config instance
        remoteConfig = FirebaseRemoteConfig.getInstance();

        //Developer mode disabled
        FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
        settings.setDeveloperModeEnabled(false);
        remoteConfig.setConfigSettings(settings.build());

        //Set default values
        remoteConfig.setDefaults(configValues);

        //Get remote values with 4 hour cache
        remoteConfig.fetch(TimeUnit.HOURS.toSeconds(4)).addOnCompleteListener(new UpdateFetchListener(this, configValues, context));
    }
}

// Stand-in for Firebase Remote Config (not served here): fetchAndActivate() reads the values from
// the content server (GET <server>/remoteconfig, a JSON object) off the main thread and completes
// on the main thread; getBoolean/getLong answer false / 0 for a key it lacks.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private volatile JSONObject values = new JSONObject();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return FirebaseApp.background(() -> {
            values = new JSONObject(FirebaseApp.fetch("/remoteconfig", null));
            return true;
        });
    }

    public boolean getBoolean(String key) {
        return values.optBoolean(key, false);
    }

    public long getLong(String key) {
        return values.optLong(key, 0);
    }
}

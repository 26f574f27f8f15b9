// Stand-in for akexorcist LocalizationActivity 1.2.x (not served here): a small working delegate
// that keeps the app language chosen by the user in SharedPreferences and applies it to the
// activity it serves. Until one is chosen, the language is the device's.
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalizationActivityDelegate {

    private static final String PREF_LANGUAGE = "pref_language";
    private static final String KEY_LANGUAGE = "key_language";

    private final Activity activity;
    private final List<OnLocaleChangedListener> listeners = new ArrayList<>();
    /** The language the activity was created with. */
    private Locale locale;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
        listeners.add(listener);
    }

    public void onCreate(Bundle savedInstanceState) {
        locale = getLanguage(activity);
        Locale.setDefault(locale);
        applyLocale(activity.getResources());
    }

    /** Recreates the activity when another screen chose a new language meanwhile. */
    public void onResume(Context context) {
        if (locale != null && !locale.equals(getLanguage(context))) {
            activity.recreate();
        }
    }

    public Context attachBaseContext(Context context) {
        locale = getLanguage(context);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public Context getApplicationContext(Context applicationContext) {
        applyLocale(applicationContext.getResources());
        return applicationContext;
    }

    public Resources getResources(Resources resources) {
        return applyLocale(resources);
    }

    public Locale getLanguage(Context context) {
        String language = context.getSharedPreferences(PREF_LANGUAGE, Context.MODE_PRIVATE)
                .getString(KEY_LANGUAGE, null);
        return language == null ? Locale.getDefault() : new Locale(language);
    }

    public void setLanguage(Context context, String language) {
        Locale chosen = new Locale(language);
        if (chosen.equals(getLanguage(context))) {
            return;
        }
        for (OnLocaleChangedListener listener : listeners) {
            listener.onBeforeLocaleChanged();
        }
        context.getSharedPreferences(PREF_LANGUAGE, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, language).apply();
        locale = chosen;
        Locale.setDefault(chosen);
        applyLocale(activity.getResources());
        activity.recreate();
        for (OnLocaleChangedListener listener : listeners) {
            listener.onAfterLocaleChanged();
        }
    }

    /** Puts the chosen language into the configuration of the given resources. */
    @SuppressWarnings("deprecation")
    private Resources applyLocale(Resources resources) {
        Configuration config = resources.getConfiguration();
        if (locale != null && !locale.equals(config.getLocales().get(0))) {
            Configuration updated = new Configuration(config);
            updated.setLocale(locale);
            resources.updateConfiguration(updated, resources.getDisplayMetrics());
        }
        return resources;
    }
}

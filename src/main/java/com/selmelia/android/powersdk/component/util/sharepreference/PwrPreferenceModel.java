package com.selmelia.android.powersdk.component.util.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings in the SharedPreferences file "pwr_preference" (privacy consent, selected
 * region, login user, device id, debug switch and so on). Writes are applied asynchronously.
 */
public class PwrPreferenceModel {

    public static final String FILE_NAME = "pwr_preference";

    private static volatile PwrPreferenceModel sInstance;

    private final SharedPreferences preferences;

    private PwrPreferenceModel(Context appContext) {
        preferences = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The shared instance, built from the context's application context on first use. Returns
     * null only when the context is null and no instance exists yet.
     */
    public static PwrPreferenceModel instance(Context context) {
        PwrPreferenceModel model = sInstance;
        if (model != null) {
            return model;
        }
        if (context == null) {
            return null;
        }
        synchronized (PwrPreferenceModel.class) {
            if (sInstance == null) {
                Context app = context.getApplicationContext();
                sInstance = new PwrPreferenceModel(app != null ? app : context);
            }
            return sInstance;
        }
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Removes the key, so a later read returns the caller's default.
     */
    public void removeSystemProperties(String key) {
        preferences.edit().remove(key).apply();
    }
}

package com.selmelia.android.powersdk.component.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Small persistent key/value store for SDK flags (permission-denial marks, proxy list, device
 * type override). Values live in the SharedPreferences file "pwr_data" of the registered
 * application; before registration they are kept in memory only.
 */
public final class PWRDataUtil {

    private static final String FILE_NAME = "pwr_data";

    private static final ConcurrentHashMap<String, String> MEMORY = new ConcurrentHashMap<>();

    private PWRDataUtil() {
    }

    /**
     * The stored value, or null when the key was never set.
     */
    public static String getData(String key) {
        if (key == null) {
            return null;
        }
        SharedPreferences sp = prefs();
        if (sp == null) {
            return MEMORY.get(key);
        }
        return sp.getString(key, null);
    }

    /**
     * Stores the value; a null value removes the key.
     */
    public static void setData(String key, String value) {
        if (key == null) {
            return;
        }
        SharedPreferences sp = prefs();
        if (sp == null) {
            if (value == null) {
                MEMORY.remove(key);
            } else {
                MEMORY.put(key, value);
            }
            return;
        }
        if (value == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, value).apply();
        }
    }

    private static SharedPreferences prefs() {
        Application application = PWRContextUtil.getApplication();
        if (application == null) {
            return null;
        }
        return application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}

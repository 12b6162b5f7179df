package com.selmelia.android.powersdk.component.util.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-user cache in the SharedPreferences file "pwr_user_" + userId: contact lists and their
 * refresh times, and per-user switches. A null userId uses the file "pwr_user_".
 */
public class PwrUserCache {

    public static final String FILE_PREFIX = "pwr_user_";

    private final SharedPreferences preferences;

    public PwrUserCache(Context context, String userId) {
        Context app = context.getApplicationContext();
        preferences = (app != null ? app : context)
                .getSharedPreferences(FILE_PREFIX + (userId == null ? "" : userId), Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 0 when the key was never set.
     */
    public long getLongValue(String key) {
        return preferences.getLong(key, 0L);
    }

    public void setLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * false when the key was never set.
     */
    public boolean getBooleanValue(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

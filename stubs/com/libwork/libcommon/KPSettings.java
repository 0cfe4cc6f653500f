/*
 * Stand-in for the settings library's KPSettings (not served by any registry): key/value settings
 * kept in the application's SharedPreferences.
 */
package com.libwork.libcommon;

import android.content.Context;
import android.content.SharedPreferences;

public class KPSettings {
    private static KPSettings sInstance;

    private final SharedPreferences mPreferences;

    private KPSettings(Context context) {
        mPreferences = context.getSharedPreferences("kp_settings", Context.MODE_PRIVATE);
    }

    public static synchronized KPSettings getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new KPSettings(context.getApplicationContext());
        }
        return sInstance;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}

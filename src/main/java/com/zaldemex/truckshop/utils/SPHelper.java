package com.zaldemex.truckshop.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldemex.truckshop.HkpApplication;

/**
 * Stored string settings of the app (token, consent flags).
 */
public class SPHelper {
    /**
     * One shared instance for the whole app; the preferences object itself is looked up again on
     * every call.
     */
    private static final SPHelper instance = new SPHelper();

    public static SPHelper getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return HkpApplication.getInstance().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a getString right after it already returns
        // the new value.
        sp().edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void clearString(String key) {
        sp().edit().remove(key).apply();
    }
}

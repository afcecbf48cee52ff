package com.zaldemex.truckshop.utils;

import android.content.Context;

import com.zaldemex.truckshop.HkpApplication;

/**
 * Holds the application context for code that has no context of its own.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    public Context mContext;

    /**
     * mContext is reset on every call, so read through this getter it is always the HkpApplication
     * instance.
     */
    public static AppManager getAppManager() {
        instance.mContext = HkpApplication.getInstance();
        return instance;
    }
}

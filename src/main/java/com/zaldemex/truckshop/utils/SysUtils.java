package com.zaldemex.truckshop.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/**
 * Device and app facts sent with each request.
 */
public class SysUtils {
    private static final String DEVICE_ID_KEY = "deviceId";

    /**
     * Gives "" instead of null when the package is not found or has no version name.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A random id made on first use and kept, so the device keeps one id.
     */
    public static String getUUID() {
        // With no id stored yet this is "", so a new id is made and stored; later calls return the
        // stored one.
        String id = SPHelper.getInstance().getString(DEVICE_ID_KEY);
        if (id.length() == 0) {
            id = UUID.randomUUID().toString();
            SPHelper.getInstance().putString(DEVICE_ID_KEY, id);
        }
        return id;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}

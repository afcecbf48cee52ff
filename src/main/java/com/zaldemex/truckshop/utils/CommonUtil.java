package com.zaldemex.truckshop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zaldemex.truckshop.Constant;
import com.zaldemex.truckshop.HkpApplication;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers for request signing, dialling and activity state.
 */
public class CommonUtil {
    /**
     * Shared with the shop server, which checks the signature with it.
     */
    public static final String APP_SECRET = "hkp-app-sign-secret-1";

    /**
     * The headers of a request whose parameters are params:
     * token (the stored login token, "" when none), X-APP-VERSION, X-DEVICE-ID, X-DEVICE-MODEL,
     * X-DEVICE-OS, X-DEVICE-VERSION, X-TIMESTAMP (milliseconds),
     * X-SIGN-KEYS (the signed keys, sorted, joined with ",") and
     * X-SIGN = lower-case hex MD5 of the UTF-8 text made of the values of params in key order
     * (String.compareTo), each value as text (a String[] joined with ","), then the timestamp,
     * then APP_SECRET. Keys with a null value are left out, as they are not sent either.
     */
    public static Map<String, String> getSignMap(Map<String, ?> params) {
        Context context = HkpApplication.getInstance();
        // One timestamp is used both in the signed text and in X-TIMESTAMP; the two must match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        StringBuilder text = new StringBuilder();
        StringBuilder keys = new StringBuilder();
        // TreeMap sorts by String.compareTo, so the values are signed in key order whatever order
        // params has. A null key throws.
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            // Values are appended with no separator. E.g. {b:"2", a:["x","y"]} gives "x,y2" before
            // the timestamp, with keys "a,b".
            text.append(value instanceof String[] ? TextUtils.join(",", (String[]) value) : String.valueOf(value));
            // Only keys whose value was signed are listed, so X-SIGN-KEYS and the signed text stay
            // aligned.
            keys.append(keys.length() == 0 ? "" : ",").append(entry.getKey());
        }
        text.append(timestamp).append(APP_SECRET);

        Map<String, String> headers = new HashMap<>();
        headers.put("token", SPHelper.getInstance().getString(Constant.TOKEN_KEY));
        headers.put("X-APP-VERSION", SysUtils.getAppVersionName(context));
        headers.put("X-DEVICE-ID", SysUtils.getUUID());
        headers.put("X-DEVICE-MODEL", SysUtils.getDeviceBrand());
        headers.put("X-DEVICE-OS", Constant.DEVICEOS);
        headers.put("X-DEVICE-VERSION", SysUtils.getSystemVersion());
        headers.put("X-TIMESTAMP", timestamp);
        headers.put("X-SIGN-KEYS", keys.toString());
        headers.put("X-SIGN", md5(text.toString()));
        return headers;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, …) reads the digest as positive, and %032x pads it with leading zeros
            // to 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialler with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    public static boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed, so callers can skip UI work with one check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}

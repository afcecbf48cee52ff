/*
 * Each call makes a new short toast from the application context, so callers need no activity of
 * their own.
 */
package com.zaldemex.truckshop.utils;

import android.widget.Toast;

import com.zaldemex.truckshop.HkpApplication;

/**
 * Short toasts with the application context.
 */
public class ToastUtils {
    public static void showToast(String msg) {
        Toast.makeText(HkpApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}

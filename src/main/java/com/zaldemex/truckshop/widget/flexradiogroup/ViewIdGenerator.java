/*
 * Hands out view ids, using View.generateViewId on API 17 and later and otherwise a counter shared
 * by all callers.
 */
package com.zaldemex.truckshop.widget.flexradiogroup;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int result;
            int newValue;
            // compareAndSet retries when another thread moved the counter first, and values past
            // 0x00FFFFFF wrap back to 1.
            do {
                result = sNextGeneratedId.get();
                newValue = result + 1;
                if (newValue > 0x00FFFFFF) {
                    newValue = 1;
                }
            } while (!sNextGeneratedId.compareAndSet(result, newValue));

            return result;
        }else{
            return View.generateViewId();
        }

    }

}

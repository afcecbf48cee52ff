// Stand-in for Bugly's CrashReport, written for this project (not the real library): the real
// one reports crashes to its maker's servers, which nothing here may reach, so this one sends
// nothing and records nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}

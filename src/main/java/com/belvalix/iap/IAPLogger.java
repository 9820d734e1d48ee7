package com.belvalix.iap;

import android.util.Log;

/**
 * Logcat output of the IAP module, on only while enabled.
 */
public class IAPLogger {
    private static boolean isEnable = false;

    public static void setIsEnable(boolean enable) {
        isEnable = enable;
    }

    public static void log(String tag, String method, String msg) {
        if (isEnable) {
            Log.d(tag, method + ": " + msg);
        }
    }
}

// Stand-in for Google Play Billing's internal logger: writes to Logcat.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class zzb {
    public static void zzi(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void zzj(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void zzk(String tag, String msg, Throwable error) {
        Log.w(tag, msg, error);
    }
}

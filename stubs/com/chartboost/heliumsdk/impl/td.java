// Stand-in for Google Play Billing's usage logger: writes its events to Logcat.
package com.chartboost.heliumsdk.impl;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzff;

public class td {
    /** Logs a failed API call. */
    public void t(zzfb event) {
        zzb.zzi("BillingLogger", event.toString());
    }

    /** Logs a successful API call. */
    public void u(zzff event) {
        zzb.zzi("BillingLogger", event.toString());
    }
}

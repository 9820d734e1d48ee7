// Stand-in for Google Play Billing's builder of usage-log events.
package com.chartboost.heliumsdk.impl;

import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzfe;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfh;
import com.google.android.gms.internal.play_billing.zzfj;

public class fg3 {
    /** A failed call: its reason, the operation and the result. */
    public static zzfb i0(int reason, int operation, jn result) {
        zzfh resultBuilder = zzfj.zzv();
        resultBuilder.zzj(result.a);
        resultBuilder.zzi(result.b);
        resultBuilder.zzk(reason);
        zzfa eventBuilder = zzfb.zzv();
        eventBuilder.zzi(resultBuilder);
        eventBuilder.zzk(operation);
        return eventBuilder.zzc();
    }

    /** A successful call of the operation. */
    public static zzff j0(int operation) {
        zzfe eventBuilder = zzff.zzv();
        eventBuilder.zzj(operation);
        return eventBuilder.zzc();
    }
}

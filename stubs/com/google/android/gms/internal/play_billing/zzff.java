// Stand-in for Google Play Billing's usage-log event of a successful call.
package com.google.android.gms.internal.play_billing;

public class zzff {
    int operation;
    zzfw details;

    public static zzfe zzv() {
        return new zzfe();
    }

    @Override
    public String toString() {
        return "success operation=" + operation + (details != null ? " " + details : "");
    }
}

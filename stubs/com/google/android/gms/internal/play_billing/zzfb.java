// Stand-in for Google Play Billing's usage-log event of a failed call.
package com.google.android.gms.internal.play_billing;

public class zzfb {
    zzfj result;
    int operation;
    zzfw details;

    public static zzfa zzv() {
        return new zzfa();
    }

    @Override
    public String toString() {
        return "failure operation=" + operation + " " + result + (details != null ? " " + details : "");
    }
}

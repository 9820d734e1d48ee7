// Stand-in for Google Play Billing's usage-log record of a billing result.
package com.google.android.gms.internal.play_billing;

public class zzfj {
    int code;
    String message;
    int reason;

    public static zzfh zzv() {
        return new zzfh();
    }

    @Override
    public String toString() {
        return "result=" + code + " (" + message + ") reason=" + reason;
    }
}

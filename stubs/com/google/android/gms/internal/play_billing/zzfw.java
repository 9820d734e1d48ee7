// Stand-in for Google Play Billing's usage-log record of the API in use.
package com.google.android.gms.internal.play_billing;

public class zzfw {
    int api;

    public static zzfu zzv() {
        return new zzfu();
    }

    @Override
    public String toString() {
        return "api=" + api;
    }
}

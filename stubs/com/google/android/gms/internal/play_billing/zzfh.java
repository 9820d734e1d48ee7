// Stand-in for Google Play Billing's builder of zzfj.
package com.google.android.gms.internal.play_billing;

public class zzfh {
    final zzfj built = new zzfj();

    public void zzj(int code) {
        built.code = code;
    }

    public void zzi(String message) {
        built.message = message;
    }

    public void zzk(int reason) {
        built.reason = reason;
    }

    public zzfj zzc() {
        return built;
    }
}

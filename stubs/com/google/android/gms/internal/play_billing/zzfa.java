// Stand-in for Google Play Billing's builder of zzfb.
package com.google.android.gms.internal.play_billing;

public class zzfa {
    final zzfb built = new zzfb();

    public void zzi(zzfh result) {
        built.result = result.zzc();
    }

    public void zzk(int operation) {
        built.operation = operation;
    }

    public void zzj(zzfw details) {
        built.details = details;
    }

    public zzfb zzc() {
        return built;
    }
}

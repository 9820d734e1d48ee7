// Stand-in for Google Play Billing's builder of zzff.
package com.google.android.gms.internal.play_billing;

public class zzfe {
    final zzff built = new zzff();

    public void zzj(int operation) {
        built.operation = operation;
    }

    public void zzi(zzfw details) {
        built.details = details;
    }

    public zzff zzc() {
        return built;
    }
}

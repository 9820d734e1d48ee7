// Stand-in for Google Play Billing's builder of zzfw.
package com.google.android.gms.internal.play_billing;

public class zzfu {
    final zzfw built = new zzfw();

    public void zzi(int api) {
        built.api = api;
    }

    public zzfw zzc() {
        return built;
    }
}

// Stand-in for Google Play Billing's immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public class zzu {
    /** The empty list. */
    public static <E> List<E> zzk() {
        return Collections.emptyList();
    }
}

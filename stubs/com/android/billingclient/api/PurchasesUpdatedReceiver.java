// Stand-in for Google Play Billing's receiver that hands purchase updates to the app's listener.
package com.android.billingclient.api;

import com.chartboost.heliumsdk.impl.jn;
import com.chartboost.heliumsdk.impl.ow2;

import java.util.List;

public class PurchasesUpdatedReceiver {
    private ow2 listener;

    public PurchasesUpdatedReceiver(ow2 listener) {
        this.listener = listener;
    }

    public void a(jn billingResult, List<Purchase> purchases) {
        if (listener != null) {
            listener.onPurchasesUpdated(billingResult, purchases);
        }
    }

    /** Unregisters: no more updates reach the listener. */
    public void v() {
        listener = null;
    }
}

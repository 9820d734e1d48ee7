// Stand-in for Google Play Billing's BillingClient.
package com.chartboost.heliumsdk.impl;

public abstract class bn {
    /** Whether the client is connected to the store. */
    public abstract boolean a();

    /** Connects to the store; the listener hears the result. */
    public abstract void d(dn listener);
}

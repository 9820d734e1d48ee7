// Stand-in for Google Play Billing's BillingClientStateListener.
package com.chartboost.heliumsdk.impl;

public interface dn {
    void onBillingSetupFinished(jn billingResult);

    void onBillingServiceDisconnected();
}

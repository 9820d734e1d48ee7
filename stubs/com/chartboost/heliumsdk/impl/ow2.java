// Stand-in for Google Play Billing's PurchasesUpdatedListener.
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface ow2 {
    void onPurchasesUpdated(jn billingResult, List<Purchase> purchases);
}

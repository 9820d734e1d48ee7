package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.Purchase;
import com.belvalix.iap.worker.IAPWorker;

/**
 * Kind 6: hears that a purchase was consumed and hands it to its worker.
 */
public class i90 {
    private final IAPWorker worker;
    private final Purchase purchase;

    public i90(int kind, IAPWorker worker, Purchase purchase) {
        this.worker = worker;
        this.purchase = purchase;
    }

    public void a(String purchaseToken, jn billingResult) {
        IAPWorker.onPurchaseConsumed(worker, purchase, billingResult, purchaseToken);
    }
}

package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.belvalix.iap.worker.IAPWorker;

import java.util.List;

/**
 * Hears the owned purchases (a) and the purchase history (b) and hands them to its worker.
 */
public class n91 {
    private final IAPWorker worker;

    public n91(IAPWorker worker) {
        this.worker = worker;
    }

    public void a(jn billingResult, List<Purchase> purchases) {
        IAPWorker.handleQueryPurchaseResult(billingResult, worker, purchases);
    }

    public void b(jn billingResult, List<PurchaseHistoryRecord> history) {
        IAPWorker.handleHistoryQueryResult(billingResult, worker, history);
    }
}

/*
 * Worker for the V6 billing API: it asks the billing client for the details of every configured
 * product, keeps both the raw details and an IAPProductInfo per product, and launches the purchase
 * flow from the kept details. queryProducts skips the request while a sync is running or the
 * client is not ready. onProductDetails clears the syncing flag on any result, but fills the
 * catalog, sets isProductSyncFinished and notifies the delegate only when the response code is 0.
 * startPurchase relies on preCheckPurchasingProduct before it reads the stored details.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV6;
import com.chartboost.heliumsdk.impl.cn;
import com.chartboost.heliumsdk.impl.jn;
import com.chartboost.heliumsdk.impl.zr2;

import java.util.ArrayList;
import java.util.List;

/**
 * Worker of the V6 billing API: products are synced as product details.
 */
public class IAPWorkerV6 extends IAPWorker {
    private static final String TAG = "IAPWorkerV6";

    public IAPWorkerV6(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        super(activity, delegate, data, config);
        // The casts to IAPProductsV6 in this class depend on this assignment.
        products = new IAPProductsV6();
    }

    @Override
    public String getVersion() {
        return "V6";
    }

    @Override
    public void queryProducts() {
        if (isProductSyncing) {
            return;
        }
        if (!billingClient.a()) {
            IAPLogger.log(TAG, "queryProducts", "Error. BillingClient没准备好.");
            return;
        }
        List<String> productIds = new ArrayList<>();
        // Ids of every product type go into one request, so consumables and non-consumables sync
        // together.
        for (IAPProductType type : IAPProductType.values()) {
            productIds.addAll(config.getProductIds(type));
        }
        isProductSyncing = true;
        IAPLogger.log(TAG, "queryProducts", "开始同步商品: " + productIds);
        ((cn) billingClient).queryProductDetails(productIds, this::onProductDetails);
    }

    private void onProductDetails(jn billingResult, List<zr2> detailsList) {
        // Cleared before the response check, so a failed sync does not block a later
        // queryProducts.
        isProductSyncing = false;
        if (billingResult.a != 0) {
            IAPLogger.log(TAG, "queryProducts", "同步商品失败: " + billingResult);
            return;
        }
        IAPProductsV6 productsV6 = (IAPProductsV6) products;
        for (zr2 details : detailsList) {
            productsV6.addProductDetails(details);
            productsV6.addProductInfo(new IAPProductInfo(details.c, details.d, details.e, details.f));
        }
        isProductSyncFinished = true;
        IAPLogger.log(TAG, "queryProducts", "同步商品完成，个数: " + detailsList.size());
        delegate.onProductInfoSyncFinished();
    }

    @Override
    public void startPurchase(String productId) {
        if (!preCheckPurchasingProduct(productId)) {
            return;
        }
        zr2 details = ((IAPProductsV6) products).getProductDetails(productId);
        jn result = ((cn) billingClient).launchBillingFlow(activity, details);
        IAPLogger.log(TAG, "startPurchase", "发起内购: " + productId + ", " + result);
        // Marks the next onResume as caused by the billing screen; the tests expect that resume to
        // be ignored.
        isPurchasing = true;
    }
}

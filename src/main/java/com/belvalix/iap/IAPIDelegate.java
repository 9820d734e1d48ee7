/*
 * Callbacks through which the IAP workers report purchase results, a finished product sync and
 * purchased product ids, and lock or unlock the screen.
 */
package com.belvalix.iap;

import java.util.List;

/**
 * Receives the results of the IAP workers.
 */
public interface IAPIDelegate {
    void onProductPurchaseSuccess(String productId);

    void onProductPurchaseFail(String productId, int responseCode, String message);

    void lockScreen();

    void unlockScreen();

    void onProductInfoSyncFinished();

    void syncPurchasedProducts(List<String> productIds);
}

/*
 * Catalog of synced products keyed by product id; adding an id again replaces its earlier entry.
 */
package com.belvalix.iap.product;

import com.belvalix.iap.IAPProductInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The products synced from the store, by product id.
 */
public class IAPProducts {
    private final Map<String, IAPProductInfo> productInfoMap = new HashMap<>();

    public void addProductInfo(IAPProductInfo productInfo) {
        productInfoMap.put(productInfo.getProductId(), productInfo);
    }

    public IAPProductInfo getProductInfo(String productId) {
        // Null for an id that was never added.
        return productInfoMap.get(productId);
    }

    public boolean hasProjectId(String productId) {
        return productInfoMap.containsKey(productId);
    }
}

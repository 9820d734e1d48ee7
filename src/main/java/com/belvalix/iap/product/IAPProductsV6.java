/*
 * Extends IAPProducts with a lookup of zr2 product details keyed by their c field. Adding details
 * with an existing key replaces the earlier entry, and an unknown id returns null.
 */
package com.belvalix.iap.product;

import com.chartboost.heliumsdk.impl.zr2;

import java.util.HashMap;
import java.util.Map;

public class IAPProductsV6 extends IAPProducts {
    private final Map<String, zr2> productDetailsMap = new HashMap<>();

    public void addProductDetails(zr2 productDetails) {
        productDetailsMap.put(productDetails.c, productDetails);
    }

    public zr2 getProductDetails(String productId) {
        return productDetailsMap.get(productId);
    }
}

/*
 * Under Robolectric, with this shadow in effect, IAPJniHelper's four native callbacks for the
 * product sync and the purchase results run these bodies instead of reaching C++. Each body
 * records its call as "name(args)" in NativeCalls, with the arguments joined by bare commas, so
 * tests can compare whole strings and the order of the callbacks.
 */
package com.belvalix.iap;

import common.NativeCalls;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's C++ side of IAPJniHelper: records each native call.
 */
@Implements(IAPJniHelper.class)
public class ShadowIAPJniHelper {
    @Implementation
    protected static void nativeSyncPurchasedProducts(String json) {
        NativeCalls.record("nativeSyncPurchasedProducts(" + json + ")");
    }

    @Implementation
    protected static void nativeOnProductInfoSyncFinished() {
        NativeCalls.record("nativeOnProductInfoSyncFinished()");
    }

    @Implementation
    protected static void nativeOnProductPurchaseSuccess(String productId) {
        NativeCalls.record("nativeOnProductPurchaseSuccess(" + productId + ")");
    }

    @Implementation
    protected static void nativeOnProductPurchaseFail(String productId, int responseCode, String message) {
        NativeCalls.record("nativeOnProductPurchaseFail(" + productId + "," + responseCode + "," + message + ")");
    }
}

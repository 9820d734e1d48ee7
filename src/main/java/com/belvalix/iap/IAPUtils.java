/*
 * Process-wide singleton that owns the IAP instance and serves as its delegate, passing purchase
 * results, the end of product sync and owned product lists to native code. Each callback moves to
 * the Cocos2d-x GL thread with runOnGLThread before calling the native method, so native handlers
 * run on the game's rendering thread. init must be called with the main activity before onResume,
 * onDestroy or any JNI call, since iap stays null until then.
 */
package com.belvalix.iap;

import android.app.Activity;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;

public class IAPUtils implements IAPIDelegate {
    private IAP iap;
    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely on the first getInstance
     * call.
     */
    public static class IAPUtilsHolder {
        private final static IAPUtils INSTANCE = new IAPUtils();

        private IAPUtilsHolder() {
        }
    }
    private IAPUtils() {

    }
    public static IAPUtils getInstance() {
        return IAPUtilsHolder.INSTANCE;
    }

    public IAP getIap() {
        return iap;
    }

    public void init(Activity mainActivity) {
        iap = new IAP(mainActivity, this);
    }

    public void onResume() {
        iap.onResume();
    }

    public void onDestroy() {
        iap.onDestroy();
    }

    @Override
    public void onProductPurchaseSuccess(String productId) {
        Cocos2dxHelper.runOnGLThread(() -> IAPUtils.dispatchPurchaseSuccess(productId));
    }

    public static void dispatchPurchaseSuccess(String productId) {
        handlePurchaseSuccess(productId);
    }

    private static void handlePurchaseSuccess(String productId) {
        IAPJniHelper.nativeOnProductPurchaseSuccess(productId);
    }

    @Override
    public void onProductPurchaseFail(String productId, int responseCode, String message) {
        // dispatchPurchaseFail takes responseCode before productId, and handlePurchaseFail puts
        // them back in the native method's order.
        Cocos2dxHelper.runOnGLThread(() -> IAPUtils.dispatchPurchaseFail(responseCode, productId, message));
    }

    public static void dispatchPurchaseFail(int responseCode, String productId, String message) {
        handlePurchaseFail(productId, responseCode, message);
    }

    private static void handlePurchaseFail(String productId, int code, String msg) {
        IAPJniHelper.nativeOnProductPurchaseFail(productId, code, msg);
    }

    @Override
    public void lockScreen() {
    }

    @Override
    public void unlockScreen() {
    }

    @Override
    public void onProductInfoSyncFinished() {
        Cocos2dxHelper.runOnGLThread(() -> IAPJniHelper.nativeOnProductInfoSyncFinished());
    }

    @Override
    public void syncPurchasedProducts(List<String> productIds) {
        // The list becomes a JSONArray on the calling thread before the hop; for example ["a","b"]
        // reaches native code as the string ["a","b"].
        JSONArray array = new JSONArray(productIds);
        Cocos2dxHelper.runOnGLThread(() -> IAPUtils.dispatchSyncPurchased(array));
    }

    public static void dispatchSyncPurchased(JSONArray array) {
        handleSyncPurchased(array);
    }

    private static void handleSyncPurchased(JSONArray array) {
        IAPJniHelper.nativeSyncPurchasedProducts(array.toString());
    }
}

/*
 * Bridges native game code and the Java IAP layer. Static methods called from native code reach
 * the singleton's IAP, while the native declarations are called back from IAPUtils. Product info
 * comes back as a JSON string with productId, name, desc and displayPrice.
 */
package com.belvalix.iap;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPJniHelper {
    // 原生方法
    public static native void nativeSyncPurchasedProducts(String json);

    public static native void nativeOnProductInfoSyncFinished();

    public static native void nativeOnProductPurchaseSuccess(String productId);

    public static native void nativeOnProductPurchaseFail(String productId, int responseCode, String message);

    public static void setLogMode(boolean isEnable) {
        IAPLogger.setIsEnable(isEnable);
    }

    public static void purchase(String productId) {
        // IAPUtils.init must run first, because getIap returns null until then.
        IAPUtils.getInstance().getIap().purchase(productId);
    }

    public static void loadIAPConfig(String config) {
        IAPUtils.getInstance().getIap().initIAP(config);
    }

    public static String getProductInfoJsonString(String productId) {
        IAPProductInfo productInfo = IAPUtils.getInstance().getIap().getProductInfo(productId);
        if (productInfo == null) {
            // A null result, from disabled IAP or a worker that is not ready, is returned as an
            // empty JSON object, so native code still receives valid JSON.
            return "{}";
        }
        JSONObject retObj = new JSONObject();
        try {
            retObj.put("productId", productInfo.getProductId());
            retObj.put("name", productInfo.getName());
            retObj.put("desc", productInfo.getDesc());
            retObj.put("displayPrice", productInfo.getDisplayPrice());
        } catch (JSONException ex) {
            ex.printStackTrace();
            return "{}";
        }
        return retObj.toString();
    }
}

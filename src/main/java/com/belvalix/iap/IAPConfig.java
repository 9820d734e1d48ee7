/*
 * Parses a JSON config string into an enable flag, a flag for treating consumables as
 * non-consumables, and a map from product id to product type. Keys that are missing keep their
 * defaults: false, false and an empty map. A JSON error is logged and keeps whatever was parsed
 * before the failure. getProductIds filters the map by type, and an asset reader turns a text
 * asset into one string.
 */
package com.belvalix.iap;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPConfig {
    private static final String KEY_PRODUCTS = "products";
    private static final String KEY_IS_ENABLE = "enable";
    private static final String KEY_IS_CONSUME_AS_NON_CONSUME = "consume_as_non_consume";

    private boolean isEnable = false;
    private boolean isConsumeAsNonConsume = false;

    private final Map<String, IAPProductType> productIdsMap = new HashMap<>();

    public IAPConfig() {
    }

    /**
     * Lines are joined without their line breaks, which does not matter for JSON. An IOException
     * is printed and the method returns what was read so far, which may be an empty string.
     */
    private static String loadAssetsFile(Context context, String filename) {
        StringBuilder buf = new StringBuilder();
        try {
            InputStream json = context.getAssets().open(filename);
            BufferedReader in = new BufferedReader(new InputStreamReader(json));
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf.toString();
    }

    /**
     * Scans every entry and keeps the ids whose type matches. The order follows HashMap iteration,
     * so it is unspecified, and a type with no products gives an empty list.
     */
    public List<String> getProductIds(IAPProductType type) {
        List<String> list = new ArrayList<>();
        for (String id : productIdsMap.keySet()) {
            if (productIdsMap.get(id) == type) {
                list.add(id);
            }
        }
        return list;
    }

    public IAPConfig(String configJson) {
        // An empty string keeps every default, so IAP stays disabled.
        if (configJson.isEmpty()) return;
        try {
            JSONObject json = new JSONObject(configJson);
            if (json.has(KEY_IS_ENABLE)) {
                isEnable = json.getBoolean(KEY_IS_ENABLE);
            }
            if (json.has(KEY_IS_CONSUME_AS_NON_CONSUME)) {
                isConsumeAsNonConsume = json.getBoolean(KEY_IS_CONSUME_AS_NON_CONSUME);
            }
            if (json.has(KEY_PRODUCTS)) {
                JSONObject productsJson = json.getJSONObject(KEY_PRODUCTS);
                Iterator<String> keys = productsJson.keys();
                while (keys.hasNext()) {
                    String id = keys.next();
                    // Products without a type field default to Consumable; for example
                    // {"products":{"gems":{}}} maps gems to Consumable.
                    IAPProductType type = IAPProductType.Consumable;
                    // Each product value must be a JSON object. Otherwise getJSONObject throws,
                    // and the products after it are not added.
                    if (productsJson.getJSONObject(id).has("type")) {
                        type = IAPProductType.FromString(productsJson.getJSONObject(id).getString("type"));
                    }
                    productIdsMap.put(id, type);
                }
            }
        } catch (JSONException e) {
            IAPLogger.log("IAPConfig", "IAPConfig", "json解析失败" + e.getMessage());
        }
    }

    public boolean isConsumeAsNonConsume() {
        return isConsumeAsNonConsume;
    }

    public boolean isNotEnable() {
        return !isEnable;
    }
}

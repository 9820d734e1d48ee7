// Stand-in for Google Play Billing's Purchase: an order as the store gives it, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    public final JSONObject c;

    public Purchase(String originalJson) throws JSONException {
        c = new JSONObject(originalJson);
    }

    /** The order id. */
    public String a() {
        return c.optString("orderId");
    }

    /** The product ids: the "productIds" array, or the single "productId". */
    public ArrayList<String> b() {
        ArrayList<String> ids = new ArrayList<>();
        JSONArray array = c.optJSONArray("productIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optString(i));
            }
        } else if (c.has("productId")) {
            ids.add(c.optString("productId"));
        }
        return ids;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Purchase && c.toString().equals(((Purchase) o).c.toString());
    }

    @Override
    public int hashCode() {
        return c.toString().hashCode();
    }
}

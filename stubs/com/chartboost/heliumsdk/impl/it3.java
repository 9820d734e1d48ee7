// Stand-in for the TikTok Business SDK's content item: price, quantity, id, category, name, brand.
package com.chartboost.heliumsdk.impl;

import org.json.JSONException;
import org.json.JSONObject;

public class it3 {
    public double a;
    public int b;
    public String c;
    public String d;
    public String e;
    public String f;

    public it3(int kind) {
    }

    JSONObject toJson() {
        try {
            return new JSONObject().put("price", a).put("quantity", b).put("content_id", c)
                    .put("content_category", d).put("content_name", e).put("brand", f);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }
}

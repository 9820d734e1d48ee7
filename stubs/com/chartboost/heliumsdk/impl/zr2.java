// Stand-in for Google Play Billing's ProductDetails: one entry of the stand-in store's catalog.
package com.chartboost.heliumsdk.impl;

import org.json.JSONObject;

public class zr2 {
    /** Product id, title, description and formatted price. */
    public final String c;
    public final String d;
    public final String e;
    public final String f;

    public zr2(JSONObject json) {
        c = json.optString("productId");
        d = json.optString("title");
        e = json.optString("description");
        f = json.optString("price");
    }
}

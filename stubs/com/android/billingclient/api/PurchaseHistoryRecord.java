// Stand-in for Google Play Billing's PurchaseHistoryRecord: a past order, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    public final JSONObject c;

    public PurchaseHistoryRecord(String originalJson) throws JSONException {
        c = new JSONObject(originalJson);
    }
}

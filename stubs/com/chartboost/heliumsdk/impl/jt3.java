// Stand-in for the TikTok Business SDK's content event and its builder.
package com.chartboost.heliumsdk.impl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jt3 extends ft3 {
    public jt3(String name) {
        super(name, "", new JSONObject());
    }

    public jt3(String name, String id, JSONObject properties) {
        super(name, id, properties);
    }

    /** Sets the property key to value. */
    public jt3 a(Object value, String key) {
        try {
            a.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    /** Sets the event's contents. */
    public jt3 c(it3[] items) {
        JSONArray contents = new JSONArray();
        for (it3 item : items) {
            contents.put(item.toJson());
        }
        return a(contents, "contents");
    }

    public ft3 b() {
        return this;
    }
}

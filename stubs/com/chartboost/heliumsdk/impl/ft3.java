// Stand-in for the TikTok Business SDK's event: properties, name and id.
package com.chartboost.heliumsdk.impl;

import org.json.JSONObject;

public class ft3 {
    public final JSONObject a;
    public final String b;
    public final String c;

    public ft3(String name, String id, JSONObject properties) {
        b = name;
        c = id;
        a = properties;
    }
}

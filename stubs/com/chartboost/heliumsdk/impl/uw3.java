// Stand-in for the TikTok Business SDK's event logger (ad measurement): logs each event to Logcat.
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class uw3 {
    public static uw3 c;
    private final String appId;
    private final String tiktokAppId;

    public uw3(Context context, String appId, String tiktokAppId) {
        this.appId = appId;
        this.tiktokAppId = tiktokAppId;
    }

    public void g(String eventName, String eventId, JSONObject properties) {
        Log.i("TikTok", "track " + eventName + " id=" + eventId + " " + properties
                + " app=" + appId + "/" + tiktokAppId);
    }
}

package com.chartboost.heliumsdk.impl;

import android.app.Activity;

/**
 * Sets up the TikTok SDK with the app's ids.
 */
public class TiktokEventSender {
    public TiktokEventSender(Activity activity, String appId, String tiktokAppId) {
        uw3.c = new uw3(activity.getApplicationContext(), appId, tiktokAppId);
        PlatformUtils.logInfo("Tiktok SDK initialized: " + appId + ", " + tiktokAppId);
    }
}

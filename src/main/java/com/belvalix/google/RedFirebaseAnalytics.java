package com.belvalix.google;

import android.os.Bundle;

import com.chartboost.heliumsdk.impl.PlatformUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The game's Firebase Analytics events.
 */
public class RedFirebaseAnalytics {
    private static FirebaseAnalytics analytics() {
        return FirebaseAnalytics.getInstance(PlatformUtils.context);
    }

    /** Logs the event with the JSON object's top-level keys as its parameters. */
    public static void SendGoogleAnalyticsEventLog(String eventName, String jsonParams) {
        analytics().logEvent(eventName, PlatformUtils.jsonToBundle(jsonParams));
    }

    public static void setUserID(String userId) {
        analytics().setUserId(userId);
    }

    /** Logs an ad impression with its revenue in USD. */
    public static void sendOnAdShowEvent(String adType, String adUnit, String adPlatform, float revenue) {
        Bundle params = new Bundle();
        params.putString("ad_platform", adPlatform);
        params.putString("ad_format", adType);
        params.putString("ad_unit_name", adUnit);
        params.putDouble("value", revenue);
        params.putString("currency", "USD");
        analytics().logEvent("ad_impression", params);
    }
}

package com.chartboost.heliumsdk.impl;

import com.facebook.appevents.AppEventsLogger;

/**
 * The Facebook event logger, and whether Facebook events are on.
 */
public class FacebookEvents {
    public static AppEventsLogger logger;
    public static boolean enabled = false;
}

package com.chartboost.heliumsdk.impl;

import com.facebook.appevents.AppEventsLogger;

/**
 * The Facebook event logger, and whether Facebook events are on.
 */
public class ht0 {
    public static AppEventsLogger c;
    public static boolean g = false;
}

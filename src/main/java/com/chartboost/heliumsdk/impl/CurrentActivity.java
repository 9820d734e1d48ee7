/*
 * Activity that this package's dialogs and intents start from, set in AppActivity.onCreate.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Activity;

/**
 * The current Activity.
 */
public class CurrentActivity {
    public static Activity activity;
}

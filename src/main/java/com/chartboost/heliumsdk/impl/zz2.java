package com.chartboost.heliumsdk.impl;

import android.app.Activity;

/**
 * The current Activity.
 */
public class zz2 {
    public static Activity a;
}

// Stand-in for Firebase Remote Config's fetch metadata.
package com.chartboost.heliumsdk.impl;

import android.content.SharedPreferences;

public class c40 {
    public final SharedPreferences a;

    public c40(SharedPreferences preferences) {
        a = preferences;
    }
}

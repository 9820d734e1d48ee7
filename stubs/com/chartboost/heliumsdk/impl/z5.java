// Stand-in for the support library's ActivityCompat permission request.
package com.chartboost.heliumsdk.impl;

import android.app.Activity;

public class z5 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}

/*
 * Single permission check whose result is given as an int.
 */
package com.chartboost.heliumsdk.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class StoragePermission {
    /** 1 when WRITE_EXTERNAL_STORAGE is granted, else 0. */
    public static int check(Context context) {
        // Context.checkSelfPermission exists only from API level 23.
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }
}

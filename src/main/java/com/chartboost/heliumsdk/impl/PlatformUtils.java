package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The platform bridge's log, string storage, version and store helpers.
 */
public class PlatformUtils {
    private static final String TAG = "platform";

    /** Log switch. */
    public static boolean logEnabled = false;
    /** Application context. */
    public static Context context;

    public static void logInfo(String msg) {
        if (logEnabled) {
            Log.i(TAG, msg);
        }
    }

    public static void logError(String msg) {
        if (logEnabled) {
            Log.e(TAG, msg);
        }
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
    }

    /** The stored string, "" when absent. */
    public static String getPreference(String key) {
        return preferences().getString(key, "");
    }

    public static void setPreference(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    /** The app's version code, 0 when unknown. */
    public static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Opens appName's page in the store app, or on the web when no store app handles it. */
    public static void showStorePage(Activity activity, String appName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    /** A Bundle of the JSON object's top-level keys, their values as text; empty when not JSON. */
    public static Bundle jsonToBundle(String json) {
        Bundle bundle = new Bundle();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, object.getString(key));
            }
        } catch (JSONException e) {
            logInfo(e.getMessage());
        }
        return bundle;
    }
}

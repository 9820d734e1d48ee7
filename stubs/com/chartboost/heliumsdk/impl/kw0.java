// Stand-in for Firebase Remote Config (its server is stubs/remote_config.json): reads the active
// values; a key they lack reads as false, 0.0, 0 or "".
package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.google.android.gms.tasks.TaskExecutors;

import org.json.JSONObject;

import java.util.concurrent.Executor;

public class kw0 {
    public final z30 g;
    public final Executor c = TaskExecutors.MAIN_THREAD;
    JSONObject active = new JSONObject();

    public kw0(Context context) {
        g = new z30(context);
    }

    public boolean a(String key) {
        return active.optBoolean(key, false);
    }

    public double b(String key) {
        return active.optDouble(key, 0.0);
    }

    public long c(String key) {
        return active.optLong(key, 0L);
    }

    public String d(String key) {
        return active.optString(key, "");
    }
}

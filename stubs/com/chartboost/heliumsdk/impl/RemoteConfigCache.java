// Stand-in for Firebase Remote Config's cache of fetched values.
package com.chartboost.heliumsdk.impl;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public class RemoteConfigCache {
    JSONObject values = new JSONObject();

    public Task<JSONObject> b() {
        return Tasks.forResult(values);
    }
}

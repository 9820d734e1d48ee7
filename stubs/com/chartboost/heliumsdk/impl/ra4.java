// Stand-in for Firebase Remote Config's fetch: the server's values come from
// stubs/remote_config.json; within the minimum fetch interval the cached values are kept.
package com.chartboost.heliumsdk.impl;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ra4 implements Continuation<JSONObject, Task<JSONObject>> {
    private static final String LAST_FETCH = "last_fetch_time_in_millis";
    private final z30 handler;
    private final long minimumFetchIntervalSeconds;
    private final Map<String, String> headers;

    public ra4(z30 handler, long minimumFetchIntervalSeconds, Map<String, String> headers) {
        this.handler = handler;
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public Task<JSONObject> then(Task<JSONObject> cached) throws Exception {
        long now = System.currentTimeMillis();
        long lastFetch = handler.h.a.getLong(LAST_FETCH, -1L);
        if (lastFetch >= 0 && now - lastFetch < minimumFetchIntervalSeconds * 1000L) {
            return cached;
        }
        // The custom headers only go to Logcat here, whereas Firebase Remote Config sends them
        // with its fetch request to the server.
        Log.i("RemoteConfig", "fetch with headers " + headers);
        try (InputStream in = ra4.class.getResourceAsStream("/remote_config.json")) {
            handler.f.values = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        handler.h.a.edit().putLong(LAST_FETCH, now).commit();
        return Tasks.forResult(handler.f.values);
    }
}

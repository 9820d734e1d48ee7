// Stand-in for Firebase Remote Config's fetch handler.
package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.HashMap;
import java.util.concurrent.Executor;

public class z30 {
    /** Default minimum fetch interval in seconds: 12 hours. */
    public static final long j = 12 * 60 * 60;

    public final c40 h;
    /** Custom headers of the fetch request. */
    public final HashMap<String, String> i = new HashMap<>();
    /** The fetched values. */
    public final RemoteConfigCache f = new RemoteConfigCache();
    public final Executor c = TaskExecutors.MAIN_THREAD;

    public z30(Context context) {
        h = new c40(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
    }
}

// Stand-in for Firebase Remote Config's activate: the fetched values become the active ones.
package com.chartboost.heliumsdk.impl;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class jw0 implements SuccessContinuation<Object, Boolean> {
    private final kw0 remoteConfig;

    public jw0(kw0 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Task<Boolean> then(Object unused) {
        remoteConfig.active = remoteConfig.g.f.values;
        return Tasks.forResult(true);
    }
}

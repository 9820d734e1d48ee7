// Stand-in for Firebase Remote Config's step 18: drops the fetch response.
package com.chartboost.heliumsdk.impl;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class l3 implements SuccessContinuation<Object, Void> {
    public l3(int kind) {
    }

    @Override
    public Task<Void> then(Object response) {
        return Tasks.forResult(null);
    }
}

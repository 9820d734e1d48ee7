// Stand-in for Firebase's direct executor: runs each task on the calling thread.
package com.chartboost.heliumsdk.impl;

import java.util.concurrent.Executor;

public enum aw0 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}

package com.chartboost.heliumsdk.impl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.lib.Cocos2dxHelper;

import common.platform;

/**
 * Hears the end of the remote config fetch and tells the native side on the GL thread.
 */
public class RemoteConfigFetchListener implements OnCompleteListener<Object> {
    @Override
    public void onComplete(Task<Object> task) {
        PlatformUtils.logInfo("remote config fetched: " + task.isSuccessful());
        Cocos2dxHelper.runOnGLThread(platform::nativeRemoteConfigFetchComplete);
    }
}

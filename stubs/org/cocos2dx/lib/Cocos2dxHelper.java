// Stand-in for the Cocos2d-x engine's Cocos2dxHelper: the engine's GL thread is played by the main
// looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;

public class Cocos2dxHelper {
    private static Handler glThread;

    public static void init(Activity activity) {
        glThread = new Handler(activity.getMainLooper());
    }

    public static void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }
}

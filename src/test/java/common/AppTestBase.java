package common;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.chartboost.heliumsdk.impl.UserInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does, with the static state of an earlier test cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() {
        NativeCalls.calls.clear();
        platform.mIsGameLaunchFinished = false;
        platform.isForceUpdateGame = false;
        UserInfo.channel = "";
        UserInfo.subChannel = "";
        UserInfo.googleId = "";
        platform.setLogMode(false);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** Runs what is due on the main looper, which also plays the engine's GL thread. */
    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}

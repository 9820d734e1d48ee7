/*
 * Builds AppActivity through a full Robolectric setup, without AppTestBase's resets, and checks
 * the static hooks that the other tests rely on after startup: platform's activity and package
 * name, the IAP instance, PlatformUtils.context, the Facebook logger and its enabled flag, the
 * remote-config holder and app version 10.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belvalix.iap.IAPUtils;
import com.chartboost.heliumsdk.impl.FacebookEvents;
import com.chartboost.heliumsdk.impl.PlatformUtils;
import com.chartboost.heliumsdk.impl.RemoteConfigHolder;

import common.platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startJoinsTheBridgeIapFacebookAndRemoteConfig() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals("com.belvalix.game", platform.getPackageName());
        // Compared by identity, so platform must hold this very Activity instance, not merely one
        // equal to it.
        assertTrue(platform.mActivity == activity);
        assertNotNull(IAPUtils.getInstance().getIap());
        assertNotNull(PlatformUtils.context);
        assertNotNull(FacebookEvents.logger);
        assertTrue(FacebookEvents.enabled);
        assertNotNull(RemoteConfigHolder.remoteConfig);
        assertEquals(10, platform.getAppVersion());
    }
}

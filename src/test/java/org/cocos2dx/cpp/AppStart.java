package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.belvalix.iap.IAPJniHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: builds and resumes the Activity under Robolectric, then plays the engine's
 * part. Each native call that comes back is printed as "native ...".
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        IAPJniHelper.loadIAPConfig("{\"enable\": true, \"products\": {\"gems_100\": {\"type\": \"Consumable\"},"
                + " \"remove_ads\": {\"type\": \"NonConsumable\"}}}");
        shadowOf(getMainLooper()).idle();
        System.out.println("getProductInfoJsonString(gems_100) = " + IAPJniHelper.getProductInfoJsonString("gems_100"));
        IAPJniHelper.purchase("gems_100");
        shadowOf(getMainLooper()).idle();
    }
}

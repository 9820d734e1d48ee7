/*
 * Entry activity that sets the game's shared static state and forwards lifecycle events to the IAP
 * module. onCreate sets PlatformUtils.context and CurrentActivity.activity before it initialises
 * the platform bridge, the IAP module, Facebook events and remote config, because helpers in this
 * package read those statics. onResume and onDestroy pass through to IAPUtils, whose onResume
 * queries purchases unless the resume follows a purchase.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.belvalix.iap.IAPUtils;
import com.chartboost.heliumsdk.impl.CurrentActivity;
import com.chartboost.heliumsdk.impl.FacebookEvents;
import com.chartboost.heliumsdk.impl.kw0;
import com.chartboost.heliumsdk.impl.PlatformUtils;
import com.chartboost.heliumsdk.impl.RemoteConfigHolder;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import org.cocos2dx.lib.Cocos2dxHelper;

import common.platform;

/**
 * The start: sets up the engine's GL thread, the platform bridge, in-app purchases, Facebook
 * events and remote config.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        // The application context outlives this activity, so the static does not hold on to it.
        PlatformUtils.context = getApplicationContext();
        CurrentActivity.activity = this;
        platform.init(this);
        IAPUtils.getInstance().init(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookEvents.logger = AppEventsLogger.newLogger(this);
        FacebookEvents.enabled = true;
        RemoteConfigHolder.remoteConfig = new kw0(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IAPUtils.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        // IAP teardown runs before super.onDestroy, while the activity is still intact.
        IAPUtils.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Stored so that getLocalSharedDeviceId asks for the permission only once.
            platform.setIntForKey(platform.SP_KEY_UserPermission_WriteExternalStorage, 1);
        }
    }
}

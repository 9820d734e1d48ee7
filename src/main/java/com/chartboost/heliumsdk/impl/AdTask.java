package com.chartboost.heliumsdk.impl;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.ump.UserMessagingPlatform;

import org.cocos2dx.lib.Cocos2dxHelper;

import common.platform;

/**
 * Kind 5: gets the advertising id, stores it and hands it to the native side on the GL thread.
 * Kind 6: shows the ad-consent privacy options form.
 */
public class AdTask implements Runnable {
    private final int kind;

    public AdTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                try {
                    String googleId = AdvertisingIdClient.getAdvertisingIdInfo(PlatformUtils.context).getId();
                    PlatformUtils.setPreference("return_googleId", googleId);
                    UserInfo.googleId = googleId;
                    Cocos2dxHelper.runOnGLThread(() -> platform.nativeBulldogRequestInterstitialAdMapCallback(googleId));
                } catch (Exception e) {
                    PlatformUtils.logError("getGoogleId failed: " + e);
                }
                break;
            case 6:
                UserMessagingPlatform.showPrivacyOptionsForm(CurrentActivity.activity);
                break;
        }
    }
}

/*
 * Under Robolectric, platform's four native methods run these bodies instead of crossing into C++.
 * Each body records its call as "name(args)" in NativeCalls, so tests can assert which callbacks
 * reached the native side and in what order; the ad-map callback also returns true to its caller.
 */
package common;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's C++ side of common.platform: records each native call.
 */
@Implements(platform.class)
public class ShadowPlatform {
    @Implementation
    protected static void nativeSendMessage2Cpp(String key, String value) {
        NativeCalls.record("nativeSendMessage2Cpp(" + key + "," + value + ")");
    }

    @Implementation
    protected static void nativeDialogCallBack(int button) {
        NativeCalls.record("nativeDialogCallBack(" + button + ")");
    }

    @Implementation
    protected static boolean nativeBulldogRequestInterstitialAdMapCallback(String adId) {
        NativeCalls.record("nativeBulldogRequestInterstitialAdMapCallback(" + adId + ")");
        return true;
    }

    @Implementation
    protected static void nativeRemoteConfigFetchComplete() {
        NativeCalls.record("nativeRemoteConfigFetchComplete()");
    }
}

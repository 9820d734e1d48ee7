/*
 * Exercises platform's device, storage, dialog, store, mail, encryption and logging bridges on the
 * fresh AppActivity that AppTestBase starts. Results are observed through Robolectric: intents
 * popped from the application's start queue, the latest AlertDialog, SharedPreferences,
 * external-storage files and ShadowLog, with native callbacks collected in NativeCalls. Work that
 * platform hands to the engine's GL thread runs on the main looper, so tests call idle() before
 * they expect it.
 */
package common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.belvalix.iap.IAPLogger;
import com.chartboost.heliumsdk.impl.PlatformUtils;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class PlatformTest extends AppTestBase {
    /**
     * Pops the oldest intent the application has started, so successive calls read successive
     * starts; Robolectric returns null when none is queued.
     */
    private Intent nextStarted() {
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void messagesReachCppOnlyAfterLaunchFinished() {
        // Sent before setGameLaunchFinished, this message is dropped rather than held: after
        // idle() only the second message arrives.
        platform.SendMessage2Cpp("early", "1");
        platform.setGameLaunchFinished();
        platform.SendMessage2Cpp("level", "3");
        // After launch the message is posted to the GL thread, which the main looper plays, so
        // nothing is recorded until idle().
        assertEquals(List.of(), NativeCalls.calls);
        idle();
        assertEquals(List.of("nativeSendMessage2Cpp(level,3)"), NativeCalls.calls);
    }

    @Test
    public void keyValueStorageKeepsValues() {
        platform.setBoolForKey("b", true);
        platform.setIntForKey("i", 7);
        // 4294967297 is 2^32 + 1, whose low 32 bits are 1. The one-argument getter returns the
        // full long, while the overload that takes a default returns 1, so the two forms read the
        // same key differently.
        platform.setLongForKey("l", 4294967297L);
        platform.setLongForKey("li", 5);
        platform.setStringForKey("s", "text");
        assertTrue(platform.getBoolForKey("b"));
        assertEquals(7, platform.getIntForKey("i"));
        assertEquals(4294967297L, platform.getLongForKey("l"));
        assertEquals(1, platform.getLongForKey("l", 0));
        assertEquals(5L, platform.getLongForKey("li"));
        // With the two-argument form a missing key gives back the default, 9 here; getStringForKey
        // gives the empty string for a missing key.
        assertEquals(9, platform.getLongForKey("missing", 9));
        assertEquals("text", platform.getStringForKey("s"));
        assertEquals("", platform.getStringForKey("missing"));
        // The key-value calls read and write the Cocos2dxPrefsFiles preferences file, so the
        // stored value can be read there directly.
        assertEquals("text", activity.getSharedPreferences("Cocos2dxPrefsFiles", 0).getString("s", null));
    }

    @Test
    public void deviceAndAppFacts() {
        assertEquals(Locale.getDefault().getCountry(), platform.getCountryCode());
        // A stored returnCountry of "unknown" is ignored in favour of the locale's country, while
        // another stored value such as KR wins.
        platform.setStringForKey("returnCountry", "unknown");
        assertEquals(Locale.getDefault().getCountry(), platform.getCountryCode());
        platform.setStringForKey("returnCountry", "KR");
        assertEquals("KR", platform.getCountryCode());
        assertTrue(platform.getDeviceResolution().matches("\\d+x\\d+"));
        assertEquals("S", platform.getScreenOrientation());
        assertEquals(Locale.getDefault().getLanguage(), platform.getDeviceLanguage());
        assertEquals(Locale.getDefault().getCountry(), platform.getDeviceCountryCode());
        assertEquals(android.os.Build.MODEL, platform.getDeviceName());
        assertEquals(android.os.Build.VERSION.RELEASE, platform.getAndroidVersion());
        assertEquals(35, platform.getAndroidAPIVersion());
        assertEquals(10, platform.getAppVersion());
        assertTrue(platform.getGoogleS2SAgent().startsWith("AdMob/7.10.1 (Android "));
        assertEquals(System.getProperty("http.agent"), platform.getHttpUserAgent());
        assertEquals("com.belvalix.game", platform.getPackageName());
        // Each call makes a new UUID, so two calls never compare equal.
        assertNotEquals(platform.getRandomUUID(), platform.getRandomUUID());
        assertTrue(platform.getTotalMemory() > 0);
        assertTrue(platform.isInstalledApp("com.belvalix.game"));
        assertFalse(platform.isInstalledApp("com.example.not.installed"));
        int hour = platform.getLocalTimeZoneHour();
        assertTrue(hour >= 0 && hour < 24);
        assertTrue(platform.getInstallTime() >= 0.0);
        assertTrue(platform.isNetworkAvailable());
        // Both getSubChannel and getUserSubChannel return the value stored under ReturnSubChannel.
        platform.setStringForKey("ReturnChannel", "organic");
        platform.setStringForKey("ReturnSubChannel", "sub");
        assertEquals("organic", platform.getUserChannel());
        assertEquals("sub", platform.getSubChannel());
        assertEquals("sub", platform.getUserSubChannel());
    }

    @Test
    public void deviceIdIsFetchedOnceThenSentFromStorage() throws Exception {
        platform.requestDeviceId();
        // requestDeviceId fetches the id on another thread, which posts the result to the main
        // looper. This loop waits up to 500 × 10 ms = 5 s for that post to make the looper
        // non-idle.
        for (int i = 0; i < 500 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The id thread hands the id to the GL thread, not to the native side itself.
        assertEquals(List.of(), NativeCalls.calls);
        idle();
        String id = platform.getStringForKey("return_googleId");
        // 36 characters is the length of a UUID in its hyphenated text form, and the id is kept
        // under return_googleId.
        assertEquals(36, id.length());
        assertEquals(List.of("nativeBulldogRequestInterstitialAdMapCallback(" + id + ")"), NativeCalls.calls);
        // With the id already stored, a second request sends it straight from storage, without a
        // thread or a looper post, so the same call appears again with no idle().
        platform.requestDeviceId();
        assertEquals(2, NativeCalls.calls.size());
        assertEquals(NativeCalls.calls.get(0), NativeCalls.calls.get(1));
    }

    @Test
    public void sharedDeviceIdLivesInAFileWhenPermitted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage mounted and the write permission granted, the id is written to
        // game_share_info_id.txt in the external storage root and under the diu_did_21038 key, and
        // a second call reads back the same id.
        String id = platform.getLocalSharedDeviceId();
        File file = new File(Environment.getExternalStorageDirectory(), "game_share_info_id.txt");
        assertEquals(id, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(id, platform.getLocalSharedDeviceId());
        assertEquals(id, platform.getStringForKey("diu_did_21038"));
    }

    @Test
    public void sharedDeviceIdAsksForThePermissionOnce() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission denied, the first call returns the empty string and requests the
        // permission with request code 1.
        assertEquals("", platform.getLocalSharedDeviceId());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED; after this answer the next call returns a
        // 36-character id and stores it under diu_did_21038.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        String id = platform.getLocalSharedDeviceId();
        assertEquals(36, id.length());
        assertEquals(id, platform.getStringForKey("diu_did_21038"));
        // Once storage reports removed, the next call returns an id different from the stored one.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNotEquals(id, platform.getLocalSharedDeviceId());
    }

    @Test
    public void dialogButtonsCallBackWithTheirIndex() {
        // Buttons report their position in the array: Yes is 0, No is 1 and Later is 2, with the
        // third shown as the neutral button. Clicking the negative button (No) sends 1 after
        // idle().
        platform.showDialog("Quit?", "Leave the game?", new String[]{"Yes", "No", "Later"});
        AlertDialog dialog = latestDialog();
        assertEquals("Quit?", shadowOf(dialog).getTitle());
        assertEquals("Leave the game?", shadowOf(dialog).getMessage());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("nativeDialogCallBack(1)"), NativeCalls.calls);
    }

    @Test
    public void updateDialogsOpenTheUpdate() {
        // The optional update dialog opens the given URL from its positive button once the looper
        // runs.
        platform.showUpdateGameDialog("https://example.com/update");
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://example.com/update", nextStarted().getDataString());

        // "10" equals getAppVersion(), so no force dialog appears, and the latest dialog is still
        // the update dialog, which closed when its button was clicked.
        platform.forceUpdateGame("10");
        assertFalse(latestDialog().isShowing());
        // isForceUpdateGame is cleared so that the "11" call depends only on the version being
        // newer than 10.
        platform.isForceUpdateGame = false;
        platform.forceUpdateGame("11");
        AlertDialog force = latestDialog();
        // The force dialog cannot be cancelled and stays open after its button opens the store
        // page for this package.
        assertFalse(shadowOf(force).isCancelable());
        force.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(force.isShowing());
        assertEquals("market://details?id=com.belvalix.game", nextStarted().getDataString());
        force.dismiss();
        // After dismissing the dialog without clearing isForceUpdateGame, a newer "99" still shows
        // no dialog.
        platform.forceUpdateGame("99");
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void privacySettingsShowTheConsentForm() {
        platform.showPrivacySettings();
        assertEquals("Privacy options", shadowOf(latestDialog()).getTitle());
    }

    @Test
    public void storePagesOpenTheStoreOrTheWeb() {
        platform.showMarket("com.example.other");
        assertEquals("market://details?id=com.example.other", nextStarted().getDataString());
        platform.showSelfMarket();
        assertEquals("market://details?id=com.belvalix.game", nextStarted().getDataString());
        platform.showMarketForBulldog("com.example.other");
        assertEquals("http://play.google.com/store/apps/details?id=com.example.other&referrer=pid%3Dpush",
                nextStarted().getDataString());
        String web = "https://play.google.com/store/apps/details?id=com.example.other";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        platform.showMarket("com.example.other");
        assertEquals(web, nextStarted().getDataString());
    }

    @Test
    public void mailIsSentToTheAddressWithTheSubject() {
        // The mail intent is wrapped in a chooser titled with the third argument; the address
        // becomes a mailto: URI and the second argument becomes the subject.
        platform.sendMail("help@example.com", "Bug report", "Send with");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertEquals("Bug report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aesTextDecryptsWithTheShippedKey() throws Exception {
        // AES in ECB mode maps equal input under one key to equal output, so the same text
        // encrypts identically twice. The check decrypts the Base64 (NO_WRAP) result with the key
        // from the aes_key string resource.
        String encrypted = platform.getStringForAES("player-42");
        assertEquals(encrypted, platform.getStringForAES("player-42"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = activity.getString(com.belvalix.game.R.string.aes_key).getBytes(StandardCharsets.UTF_8);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        assertEquals("player-42", new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8));
    }

    @Test
    public void logModeSwitchesEveryLog() {
        // setLogMode switches PlatformUtils.logEnabled, Facebook SDK debug mode with APP_EVENTS
        // logging, and IAPLogger together. IAPLogger writes "title: message" under the tag, so
        // only the line logged while log mode was on appears.
        platform.setLogMode(true);
        assertTrue(PlatformUtils.logEnabled);
        assertTrue(FacebookSdk.isDebugEnabled());
        assertTrue(FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS));
        IAPLogger.log("LogModeTest", "on", "shown");
        platform.setLogMode(false);
        assertFalse(PlatformUtils.logEnabled);
        assertFalse(FacebookSdk.isDebugEnabled());
        IAPLogger.log("LogModeTest", "off", "hidden");
        assertEquals(List.of("on: shown"), logs("LogModeTest"));
    }
}

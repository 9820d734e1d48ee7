/*
 * Bridges a Cocos2d-x game's native code to Android services through static methods on one class
 * that holds the current Activity and a few flags. Many calls read device, locale, package, memory
 * or storage facts, or wrap SharedPreferences in the Cocos2dxPrefsFiles file. Others post work to
 * the UI thread with runOnUiThread before showing dialogs, store pages or SDK screens. Results
 * reach C++ through the native methods, and SendMessage2Cpp and the remote-config completion run
 * those on the GL thread. init must run before the many methods that dereference mActivity, and
 * SendMessage2Cpp drops messages until setGameLaunchFinished is called. The rest forwards
 * analytics: Firebase through RedFirebaseAnalytics, Facebook app events gated by FacebookEvents,
 * and TikTok events that need initTiktokSDK first.
 */
package common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.chartboost.heliumsdk.impl.AdTask;
import com.chartboost.heliumsdk.impl.AesEncryptor;
import com.chartboost.heliumsdk.impl.aw0;
import com.chartboost.heliumsdk.impl.c40;
import com.chartboost.heliumsdk.impl.FacebookEvents;
import com.chartboost.heliumsdk.impl.ft3;
import com.chartboost.heliumsdk.impl.GameHelper;
import com.chartboost.heliumsdk.impl.it3;
import com.chartboost.heliumsdk.impl.jt3;
import com.chartboost.heliumsdk.impl.jw0;
import com.chartboost.heliumsdk.impl.kt3;
import com.chartboost.heliumsdk.impl.kw0;
import com.chartboost.heliumsdk.impl.l3;
import com.chartboost.heliumsdk.impl.MailSender;
import com.chartboost.heliumsdk.impl.PlatformUtils;
import com.chartboost.heliumsdk.impl.qs;
import com.chartboost.heliumsdk.impl.ra4;
import com.chartboost.heliumsdk.impl.RemoteConfigFetchListener;
import com.chartboost.heliumsdk.impl.RemoteConfigHolder;
import com.chartboost.heliumsdk.impl.StoragePermission;
import com.chartboost.heliumsdk.impl.TiktokEventSender;
import com.chartboost.heliumsdk.impl.UpdateDialog;
import com.chartboost.heliumsdk.impl.UserInfo;
import com.chartboost.heliumsdk.impl.uw3;
import com.chartboost.heliumsdk.impl.z30;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsConstants;
import com.google.android.gms.tasks.Task;
import com.belvalix.google.RedFirebaseAnalytics;
import com.belvalix.iap.IAPLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class acts as process-wide shared state. One Activity, one AES
 * helper, one TikTok sender and a few flags serve all callers, including JNI calls coming from
 * native code.
 */
public class platform {
  /**
   * Created on first use by getStringForAES and kept for later calls. It stays null until then.
   */
  public static AesEncryptor mAes;
  /**
   * Name of the SharedPreferences file behind the bool, int and long getters and setters. The
   * string getters go through PlatformUtils preferences instead.
   */
  private static String settingName = "Cocos2dxPrefsFiles";
  /**
   * Int preference key read by getLocalSharedDeviceId. While it holds 0, which is also the default
   * when the key is absent, that method requests the storage permission instead of falling back to
   * a random id.
   */
  public static final String SP_KEY_UserPermission_WriteExternalStorage = "diu_did_up_293";

  /**
   * Set by init. Many methods dereference it without a null check, so init has to run before any
   * of them.
   */
  public static Activity mActivity = null;
  /**
   * Gate for SendMessage2Cpp. It is false until setGameLaunchFinished runs, and nothing here sets
   * it back to false.
   */
  public static boolean mIsGameLaunchFinished = false;
  /**
   * Once true, any later forceUpdateGame call returns immediately.
   */
  public static boolean isForceUpdateGame = false;

  public static void init(Activity activity) {
    mActivity = activity;
  }

  public static void setLoadingFinished() {
  }

  public static void setBannerShow(boolean isShow) {
  }

  public static void setCanShowAdXall() {
  }


  /////////////////////////////
  //GDPR
  /////////////////////////////
  public static void showPrivacySettings() {
    // Posts AdTask(6) to the UI thread's queue, so this call returns before the task runs.
    mActivity.runOnUiThread(new AdTask(6));
  }

  public static void manualShowGDPRBanner() {
  }

  public static void autoShowGDPRBanner() {
  }

  public static boolean isPrivacySettingsButtonEnabled() {
    return true;
  }

  public static native void nativeGDPRBannerShow();

  public static void setGameLaunchFinished() {
    mIsGameLaunchFinished = true;
  }

  /**
   * Messages sent before setGameLaunchFinished are dropped, not queued. Later ones are posted to
   * the GL thread, so the native side gets them on its own thread after this call has already
   * returned.
   */
  public static void SendMessage2Cpp(String key, String value) {
    if (mIsGameLaunchFinished) {
      Cocos2dxHelper.runOnGLThread(() -> {
        nativeSendMessage2Cpp(key, value);
      });
    }
  }

  /**
   * Forwards both strings unchanged. How bundleValues is parsed is left to RedFirebaseAnalytics.
   */
  public static void SendGoogleAnalyticsEventLog(String eventName, String bundleValues) {
    RedFirebaseAnalytics.SendGoogleAnalyticsEventLog(eventName, bundleValues);
  }

  public static void SetGoogleAnalyticsUserID(String userID) {
    RedFirebaseAnalytics.setUserID(userID);
  }

  public static void sendOnAdShowEvent(String adType, String adUnit,
      String adPlatform, float revenue) {
    RedFirebaseAnalytics.sendOnAdShowEvent(adType, adUnit, adPlatform, revenue);
  }


  /**
   * appName is used as a package name. showSelfMarket passes this app's own package.
   */
  public static void showMarket(final String appName) {
    PlatformUtils.showStorePage(mActivity, appName);
  }

  public static void showSelfMarket() {
    showMarket(getPackageName());
  }

  public static void requestDeviceId() {
    // The cached id is filled once from the stored "return_googleId" value. If it is still empty,
    // AdTask(5) runs on a new thread. Otherwise the id goes straight to the native callback.
    if (UserInfo.googleId == "") {
      // If the stored preference is also empty, the cache stays empty and this lookup repeats on
      // the next call.
      UserInfo.googleId = PlatformUtils.getPreference("return_googleId");
    }
    PlatformUtils.logInfo("getGoogleId:" + UserInfo.googleId);
    String googleId = UserInfo.googleId;
    if (googleId.equals("")) {
      new Thread(new AdTask(5)).start();
    } else {
      // The cached id goes straight to the native map callback, and its boolean result is ignored.
      nativeBulldogRequestInterstitialAdMapCallback(googleId);
    }
  }

  public static void showDialog(final String title, final String msg,
      final String[] events) {
    // The events array is handed to qs by reference and is not copied here. The dialog is built
    // later on the UI thread.
    mActivity.runOnUiThread(new qs(title, msg, events, 29, 0));
  }

  public static native void nativeDialogCallBack(int button);


  /**
   * Prefers the stored returnCountry value. An empty or "unknown" value falls back to the region
   * of the default locale, which can itself be empty for a locale that has no country.
   */
  public static String getCountryCode() {
    String country = PlatformUtils.getPreference("returnCountry");
    if (country.equals("") || country.equals("unknown")) {
      country = Locale.getDefault().getCountry();
    }
    return country;
  }

  /**
   * getRealSize reports the whole display including system bars, so a 1080 by 2400 panel gives
   * "1080x2400" whatever the app window size is. Width comes first and follows the current
   * rotation.
   */
  public static String getDeviceResolution() {
    Display display = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).
        getDefaultDisplay();
    Point size = new Point();
    display.getRealSize(size);
    return size.x + "x" + size.y;
  }

  /**
   * Portrait maps to "S" and landscape to "H". Any other configuration value, such as undefined,
   * gives the empty string.
   */
  public static String getScreenOrientation(){
    if (platform.mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
      return "S";
    else if(platform.mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
      return "H";
    else
      return "";
  }

  public static void forceUpdateGame(String minVersionStr) {
    // The flag is set before GameHelper.forceUpdate runs and is never cleared, so only the first
    // call in a process reaches GameHelper.forceUpdate, even when it throws.
    if(isForceUpdateGame)return;
    try {
      isForceUpdateGame = true;
      // The first and third arguments are fixed at "1". Only minVersionStr comes from the caller.
      GameHelper.forceUpdate("1", minVersionStr, "1");
    }catch (Exception e){}
  }

  public static void showUpdateGameDialog(String updateURL) {
    // Posts the dialog to the UI thread. The 24 is passed to UpdateDialog as it stands.
    mActivity.runOnUiThread(new UpdateDialog(updateURL, 24));
  }

  /**
   * Each remote-config getter returns a fixed default when RemoteConfigHolder.remoteConfig is null:
   * false, 0, 0.0 or "".
   */
  public static Boolean getGoogleRemoteConfigBool(String key) {
    // The holder is read again on each call, so these getters return real values as soon as
    // RemoteConfigHolder.remoteConfig is set, with no restart.
    kw0 helper = RemoteConfigHolder.remoteConfig;
    if (helper == null) {
      return false;
    }
    return helper.a(key);
  }

  /**
   * 0L also comes back when the holder is missing, so callers cannot tell that case from a stored
   * zero.
   */
  public static Long getGoogleRemoteConfigLong(String key) {
    kw0 helper = RemoteConfigHolder.remoteConfig;
    if (helper == null) {
      return 0L;
    }
    return helper.c(key);
  }

  public static Double getGoogleRemoteConfigDouble(String key) {
    kw0 helper = RemoteConfigHolder.remoteConfig;
    if (helper == null) {
      return 0.0;
    }
    return helper.b(key);
  }

  /**
   * An empty string is returned both when the holder is missing and when the stored value is
   * empty.
   */
  public static String getGoogleRemoteConfigString(String key) {
    kw0 helper = RemoteConfigHolder.remoteConfig;
    if (helper == null) {
      return "";
    }
    return helper.d(key);
  }

  public static void remoteConfigFetchAndActivate() {
    kw0 helper = RemoteConfigHolder.remoteConfig;
    if (helper == null) {
      // Without RemoteConfigHolder.remoteConfig the native completion callback still fires on the
      // GL thread, so the native side gets it either way.
      Cocos2dxHelper.runOnGLThread(() -> {
        nativeRemoteConfigFetchComplete();
      });
    } else {
      z30 fetchHandler = helper.g;
      c40 fetchMetadata = fetchHandler.h;
      // Reads minimum_fetch_interval_in_seconds from fetchMetadata.a and falls back to z30.j when
      // it was never stored. The result goes to ra4 together with the headers.
      long minimumFetchInterval = fetchMetadata.a.getLong("minimum_fetch_interval_in_seconds", z30.j);
      // Copies fetchHandler.i into a new map, so the fetch-type header added on the next line
      // leaves the shared map untouched.
      HashMap headers = new HashMap<>(fetchHandler.i);
      headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
      Task activatedConfigsTask = fetchHandler.f.b();
      ra4 fetchContinuation = new ra4(fetchHandler, minimumFetchInterval, headers);
      // Order matters here. The activated configs are read first, then the fetch runs on
      // fetchHandler.c, then the activate step runs on helper.c, and RemoteConfigFetchListener is
      // attached last.
      Task fetchTask = activatedConfigsTask.continueWithTask(fetchHandler.c, fetchContinuation)
          .onSuccessTask(aw0.INSTANCE, new l3(18));
      jw0 activateContinuation = new jw0(helper);
      // onSuccessTask passes a failure from any earlier step down the chain, so
      // RemoteConfigFetchListener sees a failure as well as a success.
      fetchTask.onSuccessTask(helper.c, activateContinuation).addOnCompleteListener(new RemoteConfigFetchListener());
    }
  }

  /**
   * Opens the store page for appName with a push referrer. It first tries the Play Store app's URL
   * handler through an explicit component, and on any exception it falls back to a plain VIEW
   * intent for the web URL.
   */
  public static void showMarketForBulldog(final String appName) {
    Activity activity = mActivity;
    try {
      // getLaunchIntentForPackage returns null when the store app is absent. The
      // NullPointerException from setComponent then moves control to the web fallback.
      Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
      intent.setComponent(new ComponentName("com.android.vending",
          "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
      intent.setData(Uri.parse(
          "market://details?id=" + appName + "&referrer=pid%3Dpush"));
      activity.startActivity(intent);
    } catch (Exception e) {
      // This fallback has no try block of its own. If no activity can handle the web URL,
      // startActivity throws to the caller.
      activity.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://play.google.com/store/apps/details?id=" + appName
              + "&referrer=pid%3Dpush")));
    }
  }



  /**
   * These JNI methods are bound by name to the native library. Renaming the class, its package or
   * a method breaks the link at call time with UnsatisfiedLinkError.
   */
  public native static boolean nativeIsHasBulldogInterstitialAd(String adId);
  public native static boolean nativeIsBulldogHasDeviceId();
  public native static void nativeBulldogInterstitialAdCallback(String adId);
  public native static boolean nativeBulldogRequestInterstitialAdMapCallback(String adId);
  public native static void nativeRemoteConfigFetchComplete();

  public static void sendMail(final String address, final String subject, final String sendSubject) {
    // Posts MailSender to the UI thread, so the call returns before MailSender runs.
    mActivity.runOnUiThread(new MailSender(2, address, subject, sendSubject));
  }

  public static String getDeviceLanguage() {
    return Locale.getDefault().getLanguage();
  }

  /**
   * Region of the default locale only. getCountryCode, in contrast, prefers the stored
   * returnCountry value.
   */
  public static String getDeviceCountryCode() {
    return Locale.getDefault().getCountry();
  }

  public static String getDeviceName() {
    return Build.MODEL;
  }

  public static String getAndroidVersion() {
    return Build.VERSION.RELEASE;
  }

  public static int getAndroidAPIVersion() {
    return Build.VERSION.SDK_INT;
  }

  public static int getAppVersion() {
    return PlatformUtils.getVersionCode(mActivity);
  }

  /**
   * Formats a fixed user-agent-style string. For example, Android 13 with an en-US locale gives
   * "AdMob/7.10.1 (Android 13 ; en-US MODEL ; MANUFACTURER;)" with the device's model and maker
   * filled in. The spaces and semicolons are part of the format.
   */
  public static String getGoogleS2SAgent() {
    String lang = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    return "AdMob/7.10.1 (Android " + Build.VERSION.RELEASE + " ; " + lang + " " + Build.MODEL + " ; " + Build.MANUFACTURER + ";)";
  }

  public static String getHttpUserAgent() {
    // Plain system property lookup, which returns null when the runtime has not set http.agent.
    return System.getProperty("http.agent");
  }

  public static String getPackageName() {
    return mActivity.getPackageName();
  }

  public static String getRandomUUID() {
    return GameHelper.randomUUID();
  }

  /**
   * Saves the id under diu_did_21038 before returning it. Every path through
   * getLocalSharedDeviceId except the permission request therefore leaves the latest id in
   * preferences.
   */
  private static String _getLocalSharedDeviceIdSaveID(String deviceId) {
    setStringForKey("diu_did_21038", deviceId);
    return deviceId;
  }

  // Reads the id shared between games from external storage, creating it when missing
  public static String getLocalSharedDeviceId() {
    // Without mounted external storage there is no shared file, so a new random id is made and
    // saved. Each such call replaces the stored id with a fresh one.
    if (!Environment.getExternalStorageState().equals("mounted")) {
      return _getLocalSharedDeviceIdSaveID(getRandomUUID());
    }
    // When StoragePermission.check returns 0 on API 23 and above, the write-storage permission is
    // requested with ActivityCompat only while the stored flag is 0. That branch returns "", so
    // callers must treat "" as not known yet and ask again later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && StoragePermission.check(mActivity) == 0) {
      if (getIntForKey(SP_KEY_UserPermission_WriteExternalStorage, 0) == 0) {
        ActivityCompat.requestPermissions(mActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        return "";
      }
      // Once the flag is nonzero, a missing permission no longer triggers a request. A new random
      // id is used and saved instead, and it is fresh on each call.
      return _getLocalSharedDeviceIdSaveID(getRandomUUID());
    }
    // A fixed path at the root of external storage, which lets other games read the same id.
    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
        + "game_share_info_id.txt";
    File file = new File(path);
    // First run: generate an id and write it to the file. The same id is returned whether or not
    // the write worked.
    if (!file.exists()) {
      String randomUUID = getRandomUUID();
      FileOutputStream outputStream = null;
      try {
        // createNewFile returns false if the file appeared in the meantime. The new id is then
        // returned without being written, so this call and the file can hold different ids.
        if (!file.createNewFile()) {
          return _getLocalSharedDeviceIdSaveID(randomUUID);
        }
        outputStream = new FileOutputStream(path);
        // The bytes use the platform default charset, which matches how the read path below
        // decodes them.
        outputStream.write(randomUUID.getBytes());
      } catch (IOException e) {
        e.printStackTrace();
        // An IOException still returns and saves the new id in preferences, but the file may not
        // hold it.
        return _getLocalSharedDeviceIdSaveID(randomUUID);
      } finally {
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      return _getLocalSharedDeviceIdSaveID(randomUUID);
    }
    StringBuilder builder = new StringBuilder("");
    FileInputStream inputStream = null;
    try {
      inputStream = new FileInputStream(path);
      byte[] buffer = new byte[1024];
      // Reads 1024-byte chunks until read stops returning a positive count. An empty file gives an
      // empty id, and that empty id is then saved.
      for (int read = inputStream.read(buffer); read > 0; read = inputStream.read(buffer)) {
        builder.append(new String(buffer, 0, read));
      }
    } catch (IOException e) {
      e.printStackTrace();
      // A read failure throws away any partial content and returns a fresh random id, leaving the
      // file as it was.
      return _getLocalSharedDeviceIdSaveID(getRandomUUID());
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // The file content is returned as it is, with no trimming, so a trailing newline written by
    // another app becomes part of the id.
    return _getLocalSharedDeviceIdSaveID(builder.toString());
  }

  // Total memory in MB, read from /proc/meminfo; -1 on failure
  public static int getTotalMemory() {
    try {
      FileReader fileReader = new FileReader("/proc/meminfo");
      BufferedReader reader = new BufferedReader(fileReader, 4096);
      String line;
      do {
        line = reader.readLine();
      } while (line != null && !line.contains("MemTotal"));
      reader.close();
      // Example: "MemTotal:        3857612 kB" splits on runs of whitespace into MemTotal:,
      // 3857612 and kB. Integer division of 3857612 by 1024 gives 3767.
      return Integer.valueOf(line.split("\\s+")[1]).intValue() / 1024;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  public static boolean isInstalledApp(String packageName) {
    boolean installed = false;
    try {
      // MATCH_UNINSTALLED_PACKAGES also finds packages that were uninstalled with their data kept,
      // so those count as installed. Any exception, including NameNotFoundException, leaves the
      // result false.
      PlatformUtils.context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
      installed = true;
    } catch (Exception e) {}
    return installed;
  }

  /**
   * Switches PlatformUtils logging, Facebook SDK debug mode and IAPLogger together. APP_EVENTS
   * logging behavior is only added when turning on, and turning off does not remove it.
   */
  public static void setLogMode(boolean on) {
    PlatformUtils.logEnabled = on;
    FacebookSdk.setIsDebugEnabled(on);
    if (on) {
      PlatformUtils.logInfo("测试标准事件");
      FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }
    IAPLogger.setIsEnable(on);
  }

  static public int getLocalTimeZoneHour() {
    Date date = new Date();
    // Hour of day from 0 to 23 in the device's default time zone, formatted with the "HH" pattern.
    // For example, 9:05 pm local time gives 21.
    return Integer.parseInt(new SimpleDateFormat("HH").format(date));
  }

  static public double getInstallTime() {
    PackageManager packageManager = mActivity.getPackageManager();
    PackageInfo packageInfo = null;
    try {
      packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
      // Converts firstInstallTime from milliseconds to seconds as a double, so 1700000000123 ms
      // gives 1700000000.123. If the package lookup fails, the method returns 0.0.
      return packageInfo.firstInstallTime / 1000.0;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return 0.0;
  }

  static public String getSubChannel() {
    // Reads ReturnSubChannel only while the cached value is empty. An empty stored value therefore
    // means a preference read on every call.
    if (UserInfo.subChannel.equals("")) {
      UserInfo.subChannel = PlatformUtils.getPreference("ReturnSubChannel");
    }
    return UserInfo.subChannel;
  }

  public static String getUserChannel() {
    // Same caching rule for the channel: an empty stored ReturnChannel keeps the cache empty, and
    // the preference is read again next time.
    if (UserInfo.channel.equals("")) {
      UserInfo.channel = PlatformUtils.getPreference("ReturnChannel");
    }
    return UserInfo.channel;
  }

  /**
   * Works the same as getSubChannel, and both share UserInfo.subChannel.
   */
  public static String getUserSubChannel() {
    if (UserInfo.subChannel.equals("")) {
      UserInfo.subChannel = PlatformUtils.getPreference("ReturnSubChannel");
    }
    return UserInfo.subChannel;
  }

  public static boolean getBoolForKey(String key) {
    SharedPreferences settings = PlatformUtils.context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
    // A missing key reads as false.
    return settings.getBoolean(key, false);
  }

  public static void setBoolForKey(String key, boolean value) {
    SharedPreferences settings = PlatformUtils.context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean(key, value);
    // commit writes to disk synchronously on the calling thread. Its success result is ignored
    // here.
    editor.commit();
  }

  public static int getIntForKey(String key) {
    return getIntForKey(key, 0);
  }

  public static int getIntForKey(String key, int defValue) {
    SharedPreferences settings = PlatformUtils.context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
    return settings.getInt(key, defValue);
  }

  public static void setIntForKey(String key, int value) {
    // Logs every key and value before storing them.
    PlatformUtils.logInfo("key:"+key+",value:"+value);
    SharedPreferences settings = PlatformUtils.context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt(key, value);
    editor.commit();
  }

  /**
   * Reads a stored long and narrows it to int with a cast that keeps only the low 32 bits, so
   * 5000000000 comes back as 705032704. The int default is widened to long for the lookup.
   */
  public static int getLongForKey(String key, int defValue) {

    SharedPreferences settings = PlatformUtils.context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
    return (int)settings.getLong(key, defValue);
  }

  public static long getLongForKey(String key) {
    SharedPreferences settings = PlatformUtils.context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
    // A missing key gives 0.
    return settings.getLong(key, 0);
  }

  public static void setLongForKey(String key, long value) {
    SharedPreferences settings = PlatformUtils.context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putLong(key, value);
    editor.commit();
  }

  /**
   * The int is widened and stored as a long, so getLongForKey reads it back. Reading it with
   * getIntForKey throws ClassCastException, because SharedPreferences keeps the stored type.
   */
  public static void setLongForKey(String key, int value) {
    SharedPreferences settings = PlatformUtils.context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putLong(key, value);
    editor.commit();
  }

  /**
   * Goes through PlatformUtils preferences and not directly through the settingName file.
   */
  public static String getStringForKey(String key) {
    return PlatformUtils.getPreference(key);
  }

  public static void setStringForKey(String key, String value) {
    PlatformUtils.setPreference(key, value);
  }

  /**
   * Encrypts the UTF-8 bytes of key and returns what mAes.encrypt produces. If anything throws,
   * the input string comes back unchanged, so the return value does not show whether encryption
   * happened.
   */
  public static String getStringForAES(String key){
    try {
      // The AesEncryptor instance is created on the first call and reused after that.
      if (mAes == null) {
        mAes = new AesEncryptor();
      }
      key = mAes.encrypt(key.getBytes("UTF8"));
    }
    catch (Exception e){

    }
    return key;
  }

  /**
   * True only when a ConnectivityManager exists and reports an active network that isAvailable. No
   * connection is actually tested.
   */
  public static boolean isNetworkAvailable() {
    Activity currentActivity = platform.mActivity;
    ConnectivityManager conMgr = (ConnectivityManager) currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (conMgr != null) {
      NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
      if (netInfo != null && netInfo.isAvailable()) {
        return true;
      }
    }
    return false;
  }

  public native static void nativeSendMessage2Cpp(String key, String value);


  /**
   * Each fixed event below fires only when FacebookEvents.enabled is true and FacebookEvents.logger
   * is set. Exceptions are swallowed wherever a try block wraps the call.
   */
  public static void EventUserDay0Mins20() {
    // Logs the standard rated event with valueToSum 1 and fixed content fields. The JSON in
    // fb_content is sent as plain text.
    if(FacebookEvents.enabled) {
      if (FacebookEvents.logger != null) {
        try {
          Bundle eventBundles = new Bundle();
          eventBundles.putString("fb_content_type", "product");
          eventBundles.putString("fb_content_id", "001");
          eventBundles.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
          eventBundles.putInt("fb_max_rating_value", 5);
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_RATED, 1, eventBundles);
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * Achieved-level event with the fixed level "001" and no value.
   */
  public static void EventUserDay0Mins40() {
    if(FacebookEvents.enabled)
    {
      if (FacebookEvents.logger != null) {
        try {
          Bundle eventBundles = new Bundle();
          eventBundles.putString("fb_level", "001");
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, eventBundles);
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * Completed-registration event with the registration method set to "Facebook" and no value.
   */
  public static void EventUserDay0Mins60() {
    if(FacebookEvents.enabled)
    {
      if (FacebookEvents.logger != null) {
        try {
          Bundle eventBundles = new Bundle();
          eventBundles.putString("fb_registration_method", "Facebook");
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, eventBundles);
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * Added-to-cart event worth 0.10, with USD as the currency parameter.
   */
  public static void EventUserDay1Mins120() {
    if(FacebookEvents.enabled) {
      if (FacebookEvents.logger != null) {
        try {
          Bundle eventBundles = new Bundle();
          eventBundles.putString("fb_content_type", "product");
          eventBundles.putString("fb_content_id", "001");
          eventBundles.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
          eventBundles.putString("fb_currency", "USD");
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, 0.10, eventBundles);
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * Unlike the events above, no try block wraps this one, so an exception from the logger reaches
   * the caller.
   */
  public static void EventUserDay1Login() {

    if(FacebookEvents.enabled) {
      if (FacebookEvents.logger != null) {
        Bundle eventBundles = new Bundle();
        eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
        eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
        eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
        eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
        FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, 0.10, eventBundles);
      }
    }
  }

  /**
   * Subscribe event worth 0.10 with a fixed order id.
   */
  public static void EventUserEvery10Mins() {

    if(FacebookEvents.enabled) {
      if (FacebookEvents.logger != null) {
        try {
          Bundle eventBundles = new Bundle();
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, "EventEvery10m");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, 0.10, eventBundles);
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * Purchase in KRW. BigDecimal.valueOf takes a double, so the float is widened first and 0.1f
   * arrives as 0.10000000149011612. Currency.getInstance is inside the try, so a failure there
   * drops the event without any sign.
   */
  public static void EventUserAdWorthChanged(float worth){
    if(FacebookEvents.enabled){
      if(FacebookEvents.logger != null){
        try{
          Bundle eventBundles = new Bundle();
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
          eventBundles.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,"product");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "KRW");
          FacebookEvents.logger.logPurchase(BigDecimal.valueOf(worth), Currency.getInstance("KRW"), eventBundles);
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * Start-trial event worth 0.10. Like EventUserDay1Login, it has no try block.
   */
  public static void EventUserAdWorthGet0005(){
    if(FacebookEvents.enabled){
      if(FacebookEvents.logger != null) {
        Bundle eventBundles = new Bundle();
        eventBundles.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, "Facebook001");
        eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
        FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_START_TRIAL, 0.10, eventBundles);
      }
    }
  }

  /**
   * Unlike the fixed events, this does not require FacebookEvents.enabled. An empty parameter
   * string is sent as the literal text "null". An empty name sends nothing.
   */
  public static void EventUserAdWorthLogCustomerEvent(String name, String keyValues){
    try {
      if(FacebookEvents.logger != null) {
        if (!name.isEmpty()) {
          if (keyValues.isEmpty()) {
            keyValues = "null";
          }
          Bundle eventBundles = new Bundle();
          eventBundles.putString("fb_customer_event_param", keyValues);
          // The event carries no value to sum, only the one string parameter.
          FacebookEvents.logger.logEvent(name, eventBundles);
        }
      }
    } catch (Exception e) {}
  }

  /**
   * type picks one fixed event. Values 1 to 23 are handled, and any other value logs nothing.
   * Types 1 and 4 to 7 send a fixed value of 1. Types 2, 3 and 9 to 14 send worth, type 8 logs a
   * USD purchase of worth, and 15 to 23 send no value. There is no try block, so logger exceptions
   * reach the caller.
   */
  public static void EventUserAdWorthEventAllIn1(int type, float worth) {
    if (FacebookEvents.enabled && FacebookEvents.logger != null) {
      Bundle eventBundles;
      switch (type) {
        case 1: //product_rate
          eventBundles = new Bundle();
          eventBundles.putString("fb_content_type", "product");
          eventBundles.putString("fb_content_id", "001");
          eventBundles.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
          eventBundles.putInt("fb_max_rating_value", 5);
          FacebookEvents.logger.logEvent("fb_mobile_rate", 1, eventBundles);
          break;
        case 2://level_achieved
          eventBundles = new Bundle();
          eventBundles.putString("fb_level", "001");
          eventBundles.putString("fb_currency", "USD");
          FacebookEvents.logger.logEvent("fb_mobile_level_achieved", worth, eventBundles);
          break;
        case 3://complete_registration
          eventBundles = new Bundle();
          eventBundles.putString("fb_registration_method", "Facebook");
          eventBundles.putString("fb_currency", "USD");
          FacebookEvents.logger.logEvent("fb_mobile_complete_registration", worth, eventBundles);
          break;
        case 4://add_to_cart
          eventBundles = new Bundle();
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, 1, eventBundles);
          break;
        case 5://add_to_wishlist
          eventBundles = new Bundle();
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, 1, eventBundles);
          break;
        case 6://SUBSCRIBE
          eventBundles = new Bundle();
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, "EventEvery10m");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, 1, eventBundles);
          break;
        case 7://start_trial
          eventBundles = new Bundle();
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, "Facebook001");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_START_TRIAL, 1, eventBundles);
          break;
        case 8://purchase
          eventBundles = new Bundle();
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
          eventBundles.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
          // BigDecimal.valueOf widens the float first, so 1.99f becomes 1.9900000095367432.
          FacebookEvents.logger.logPurchase(BigDecimal.valueOf(worth), Currency.getInstance("USD"), eventBundles);
          break;
        case 9://initiated_checkout
          eventBundles = new Bundle();
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
          eventBundles.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
          eventBundles.putInt(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, 1);
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, worth, eventBundles);
          break;
        case 10:// search
          eventBundles = new Bundle();
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, "facebook001");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
          eventBundles.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, worth, eventBundles);
          break;
        case 11:// tutorial_completion
          eventBundles = new Bundle();
          eventBundles.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "123456789");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, worth, eventBundles);
          break;
        case 12://add_payment_info
          eventBundles = new Bundle();
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
          eventBundles.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO, worth, eventBundles);
          break;
        case 13://spent_credits
          eventBundles = new Bundle();
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "123456789");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_SPENT_CREDITS, worth, eventBundles);
          break;
        case 14://content_view
          eventBundles = new Bundle();
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "123456789");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
          FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, worth, eventBundles);
          break;
        case 15://achievement_unlocked
          eventBundles = new Bundle();
          eventBundles.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "login5days and play");
          FacebookEvents.logger.logEvent("fb_mobile_achievement_unlocked", eventBundles);
          break;
        case 16://ad_click
          eventBundles = new Bundle();
          eventBundles.putString("ad_type", "0005");
          FacebookEvents.logger.logEvent("AdClick", eventBundles);
          break;
        case 17://ad_impression
          eventBundles = new Bundle();
          eventBundles.putString("ad_type", "0005");
          FacebookEvents.logger.logEvent("AdImpression", eventBundles);
          break;
        case 18://Contact
          // Cases 18 to 23 log bare event names with no parameters and no value.
          FacebookEvents.logger.logEvent("Contact");
          break;
        case 19://CustomizeProduct
          FacebookEvents.logger.logEvent("CustomizeProduct");
          break;
        case 20://Donate
          FacebookEvents.logger.logEvent("Donate");
          break;
        case 21://FindLocation
          FacebookEvents.logger.logEvent("FindLocation");
          break;
        case 22://Schedule
          FacebookEvents.logger.logEvent("Schedule");
          break;
        case 23://SubmitApplication
          FacebookEvents.logger.logEvent("SubmitApplication");
          break;
        default:
          break;
      }
    }
  }

  /**
   * Does not require FacebookEvents.enabled. Each top-level JSON key becomes a bundle entry, and
   * getString turns nested values into their JSON text.
   */
  public static void EventUserLogCustomerEvent(String name, String keyValues){
    try {
      if(FacebookEvents.logger != null) {
        if (!name.isEmpty()) {
          if (keyValues.isEmpty()) {
            keyValues = "null";
          }
          Bundle eventBundles = new Bundle();
          HashMap<String, String> loggerMap = new HashMap<String, String>();
          try {
            // Empty input was turned into "null", which is not a JSON object. The constructor then
            // throws, and only the raw string is sent.
            JSONObject jsonObject = new JSONObject(keyValues);

            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
              String s = keys.next();
              // getString turns non-string values into text. For example, {"lv":3,"mode":{"a":1}}
              // gives lv as "3" and mode as the text {"a":1}.
              String value = jsonObject.getString(s);
              loggerMap.put(s, value);
            }
          } catch (JSONException e) {
            // A parse failure is only logged, and the event is still sent.
            PlatformUtils.logInfo(e.getMessage());
          }

          for (Map.Entry<String, String> entry : loggerMap.entrySet()) {
            eventBundles.putString(entry.getKey(), entry.getValue());
          }
          // Put after the JSON keys, so a JSON key with this same name is overwritten by the raw
          // string.
          eventBundles.putString("fb_customer_event_param", keyValues);
          // valueToSum is always 1 here, whatever the input.
          FacebookEvents.logger.logEvent(name, 1, eventBundles);
        }
      }
    } catch (Exception e) {}
  }

  /**
   * Does not require FacebookEvents.enabled. An empty values string is passed to
   * PlatformUtils.jsonToBundle as "null". Exceptions are printed, not rethrown.
   */
  public static void logFacebookCustomEvent(String name, float worth, String values) {
    try {
      if (FacebookEvents.logger != null) {
        if (!name.isEmpty()) {
          if (values.isEmpty()) {
            values = "null";
          }
          // worth is sent as valueToSum, and the parameters come from PlatformUtils.jsonToBundle.
          FacebookEvents.logger.logEvent(name, worth, PlatformUtils.jsonToBundle(values));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void sendFacebookIAAEvent(float price) {
    if (FacebookEvents.enabled && FacebookEvents.logger != null) {
      Bundle eventBundles = new Bundle();
      eventBundles.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
      // Ad-impression event with price as the value and USD as the currency. The log line after it
      // only runs if logEvent returned without throwing.
      FacebookEvents.logger.logEvent(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, price, eventBundles);

      PlatformUtils.logInfo("Send IAA Event" + price);
    }
  }


  public static void sendEventUserAdWorthTest11111() {
    if (FacebookEvents.enabled && FacebookEvents.logger != null) {
      // Logs CustomizeProduct five times in a row, each as a separate event.
      for (int i = 0; i < 5; ++i) {
        FacebookEvents.logger.logEvent("CustomizeProduct");
      }
    }
  }

  public static void sendEventUserAdWorthTest22222() {
    if (FacebookEvents.enabled && FacebookEvents.logger != null) {
      Bundle eventBundles = new Bundle();
      // Interstitial AdImpression with no value. sendEventUserAdWorthTest33333 sends the matching
      // AdClick.
      eventBundles.putString("ad_type", "interstitial");
      FacebookEvents.logger.logEvent("AdImpression", eventBundles);
    }
  }

  public static void sendEventUserAdWorthTest33333() {
    if (FacebookEvents.enabled && FacebookEvents.logger != null) {
      Bundle eventBundles = new Bundle();
      eventBundles.putString("ad_type", "interstitial");
      FacebookEvents.logger.logEvent("AdClick", eventBundles);
    }
  }


  /**
   * Bare event names with no parameters or value, here and in sendEventUserAdWorthTest55555.
   */
  public static void sendEventUserAdWorthTest44444() {
    if (FacebookEvents.enabled && FacebookEvents.logger != null) {
      FacebookEvents.logger.logEvent("Contact");
    }
  }

  public static void sendEventUserAdWorthTest55555() {
    if (FacebookEvents.enabled && FacebookEvents.logger != null) {
      FacebookEvents.logger.logEvent("Donate");
    }
  }

  public static void initTiktokSDK(String appId, String tiktokAppId) {
    // Creation is posted to the UI thread, so tiktokEventSender is still null right after this
    // returns. sendTiktokEvent calls made before the UI thread runs it are dropped with an error
    // log.
    mActivity.runOnUiThread(() -> initTiktokEventSenderOnce(appId, tiktokAppId));
  }

  /**
   * Written only by initTiktokEventSenderOnce on the UI thread and read by sendTiktokEvent on the
   * caller's thread. Once set, it is never replaced.
   */
  private static TiktokEventSender tiktokEventSender;

  private static void initTiktokEventSenderOnce(String appId, String tiktokAppId) {
    // Later calls keep the first sender, even if they pass different ids.
    if (tiktokEventSender == null) {
      tiktokEventSender = new TiktokEventSender(platform.mActivity, appId, tiktokAppId);
    }
  }

  public static void sendTiktokEvent(String eventNameStr, float value) {
    // The only sender check on this path. logTiktokEvent itself sends through uw3.c.
    if (tiktokEventSender == null) {
      PlatformUtils.logError("Tiktok SDK 未初始化成功，无法正常发送事件");
      return;
    }

    // The event is built and sent later on the UI thread, after this call returns.
    platform.mActivity.runOnUiThread(() -> logTiktokEvent(eventNameStr, value));
  }

  /**
   * Five names get their own payloads. AddToCart, AddToWishlist and Checkout use the jt3 builder
   * with one it3 item, while InAppAdImpr and Purchase use a JSONObject. Any other name sends only
   * currency and value. All of them use kt3.USD, and names are matched with case-sensitive equals.
   */
  private static void logTiktokEvent(String eventName, float value) {
    kt3 currency = kt3.USD;
    if ("AddToCart".equals(eventName)) {
      jt3 builder = new jt3("AddToCart");
      // isEmpty on a constant literal is always false, so every guarded builder or put call in
      // these branches always runs.
      if (!TextUtils.isEmpty("ad_revenue")) {
        builder.a("ad_revenue", "description");
      }
      builder.a(currency, "currency");
      double amount = value;
      // A zero, negative or NaN value leaves the value field out, because the comparison is false
      // for all three. The item still gets value.
      if (amount > 0.0) {
        builder.a(amount, "value");
      }
      it3[] items = new it3[1];
      it3 item = new it3(1);
      // The item fields are filled with fixed text, and only the first one takes the caller's
      // value.
      item.a = value;
      item.b = 1;
      item.c = "ad_show";
      item.d = "game";
      item.e = "ad show content";
      item.f = "ad_show_brand";
      items[0] = item;
      builder.c(items);
      if (!TextUtils.isEmpty("AD")) {
        builder.a("AD", "content_type");
      }
      ft3 event = builder.b();
      uw3.c.g(event.b, event.c, event.a);
    } else if ("InAppAdImpr".equals(eventName)) {
      JSONObject params = new JSONObject();
      try {
        params.put("currency", currency);
      } catch (JSONException e) {
        // JSONObject.put declares JSONException, which is rethrown unchecked here and would
        // surface on the UI thread.
        throw new RuntimeException(e);
      }
      Double amount = (double) value;
      try {
        // put throws for a NaN or infinite double, so such a value ends up here as a
        // RuntimeException.
        params.put("value", amount);
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
      // Passes null as the second argument, where the builder paths pass the built event's own
      // field.
      uw3.c.g("InAppAdImpr", null, params);
    } else if ("Purchase".equals(eventName)) {
      JSONObject params = new JSONObject();
      try {
        params.put("currency", currency);
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
      double amount = value;
      if (amount > 0.0) {
        try {
          params.put("value", amount);
        } catch (JSONException e) {
          throw new RuntimeException(e);
        }
      }
      if (!TextUtils.isEmpty("ad_show_revenue")) {
        try {
          params.put("content_id", "ad_show_revenue");
        } catch (JSONException e) {
          throw new RuntimeException(e);
        }
      }
      if (!TextUtils.isEmpty("ad_show")) {
        try {
          params.put("content_type", "ad_show");
        } catch (JSONException e) {
          throw new RuntimeException(e);
        }
      }
      if (!TextUtils.isEmpty("from_ad")) {
        try {
          params.put("description", "from_ad");
        } catch (JSONException e) {
          throw new RuntimeException(e);
        }
      }
      // Purchase wraps params in jt3 directly, with "" as the second argument, instead of using
      // the builder.
      ft3 event = new jt3("Purchase", "", params);
      uw3.c.g(event.b, event.c, event.a);
    } else if ("AddToWishlist".equals(eventName)) {
      // Same payload as AddToCart, sent under the AddToWishlist name.
      jt3 builder = new jt3("AddToWishlist");
      if (!TextUtils.isEmpty("ad_revenue")) {
        builder.a("ad_revenue", "description");
      }
      builder.a(currency, "currency");
      double amount = value;
      if (amount > 0.0) {
        builder.a(amount, "value");
      }
      it3[] items = new it3[1];
      it3 item = new it3(1);
      item.a = value;
      item.b = 1;
      item.c = "ad_show";
      item.d = "game";
      item.e = "ad show content";
      item.f = "ad_show_brand";
      items[0] = item;
      builder.c(items);
      if (!TextUtils.isEmpty("AD")) {
        builder.a("AD", "content_type");
      }
      ft3 event = builder.b();
      uw3.c.g(event.b, event.c, event.a);
    } else if ("Checkout".equals(eventName)) {
      // Checkout fills the description, item fields and content type with fixed level text.
      jt3 builder = new jt3("Checkout");
      if (!TextUtils.isEmpty("lv")) {
        builder.a("lv", "description");
      }
      builder.a(currency, "currency");
      double amount = value;
      if (amount > 0.0) {
        builder.a(amount, "value");
      }
      it3[] items = new it3[1];
      it3 item = new it3(1);
      item.a = value;
      item.b = 1;
      item.c = "lv";
      item.d = "lv";
      item.e = "lv";
      item.f = "lv";
      items[0] = item;
      builder.c(items);
      if (!TextUtils.isEmpty("LV")) {
        builder.a("LV", "content_type");
      }
      ft3 event = builder.b();
      uw3.c.g(event.b, event.c, event.a);
    } else {
      // Fallback for any other name: currency and value are always sent, even when value is zero
      // or negative.
      JSONObject params = new JSONObject();
      try {
        params.put("currency", currency);
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
      Double amount = (double) value;
      try {
        params.put("value", amount);
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
      // The caller's event name is sent exactly as given.
      uw3.c.g(eventName, null, params);
    }
  }
}

/*
 * Drives platform's analytics entry points with log mode on and checks what each SDK logged, since
 * under Robolectric the Facebook, Firebase and TikTok paths can be observed only through
 * ShadowLog. Facebook events are rebuilt into JSON from the SDK's "Created app event" lines,
 * TikTok payloads are cut out of their "track" lines, and Firebase lines are compared as text. The
 * remote-config tests run the fetch, drain the main looper so the native completion arrives, and
 * then read typed values.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chartboost.heliumsdk.impl.FacebookEvents;
import com.chartboost.heliumsdk.impl.kw0;
import com.chartboost.heliumsdk.impl.RemoteConfigHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class EventsTest extends AppTestBase {
    /**
     * AppTestBase turns log mode off, so it is turned on again here; the Facebook assertions read
     * SDK lines that only appear with APP_EVENTS logging, which setLogMode(true) enables.
     */
    @Before
    public void logEvents() throws Exception {
        platform.setLogMode(true);
        // tiktokEventSender is a private static that AppTestBase does not clear; nulling it by
        // reflection makes each test start with TikTok uninitialised, which the first, refused
        // send in tiktokEventsCarryTheirOwnProperties relies on.
        Field tiktok = platform.class.getDeclaredField("tiktokEventSender");
        tiktok.setAccessible(true);
        tiktok.set(null, null);
    }

    /** The Facebook events logged so far, as the SDK created them. */
    private static List<JSONObject> facebookEvents() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (String msg : logs("FacebookSDK.AppEvents")) {
            // Only the creation lines count, in the form Created app event '<json>'. 19 is the
            // length of the prefix up to and including the opening quote, and length - 1 drops the
            // closing quote, so Created app event '{"_eventName":"X"}' yields {"_eventName":"X"}.
            if (msg.startsWith("Created app event '")) {
                events.add(new JSONObject(msg.substring(19, msg.length() - 1)));
            }
        }
        return events;
    }

    private static List<String> facebookEventNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (JSONObject event : facebookEvents()) {
            names.add(event.getString("_eventName"));
        }
        return names;
    }

    private static JSONObject tiktokEvent(int index) throws Exception {
        // The index counts every line under the TikTok tag, so it lines up with the
        // sendTiktokEvent calls only while each accepted send logs one line. The JSON runs from
        // the first '{' to the last '}', which drops the "track ... id=..." prefix and the "
        // app=..." suffix.
        String msg = logs("TikTok").get(index);
        return new JSONObject(msg.substring(msg.indexOf('{'), msg.lastIndexOf('}') + 1));
    }

    @Test
    public void fixedFacebookEventsLogTheirParametersAndValue() throws Exception {
        // Fourteen calls produce eighteen names, so some of these methods log more than one event;
        // the list pins down both how many events each one emits and their order.
        platform.EventUserDay0Mins20();
        platform.EventUserDay0Mins40();
        platform.EventUserDay0Mins60();
        platform.EventUserDay1Mins120();
        platform.EventUserDay1Login();
        platform.EventUserEvery10Mins();
        platform.EventUserAdWorthChanged(2.5f);
        platform.EventUserAdWorthGet0005();
        platform.sendFacebookIAAEvent(0.25f);
        platform.sendEventUserAdWorthTest11111();
        platform.sendEventUserAdWorthTest22222();
        platform.sendEventUserAdWorthTest33333();
        platform.sendEventUserAdWorthTest44444();
        platform.sendEventUserAdWorthTest55555();
        assertEquals(Arrays.asList("fb_mobile_rate", "fb_mobile_level_achieved", "fb_mobile_complete_registration",
                "fb_mobile_add_to_cart", "fb_mobile_add_to_wishlist", "Subscribe", "fb_mobile_purchase", "StartTrial",
                "AdImpression", "CustomizeProduct", "CustomizeProduct", "CustomizeProduct", "CustomizeProduct",
                "CustomizeProduct", "AdImpression", "AdClick", "Contact", "Donate"), facebookEventNames());
        // The indices follow the list above: 0 is the rate event from Mins20, 3 the add-to-cart
        // from Day1Mins120, 6 the KRW purchase from AdWorthChanged(2.5f), 8 the impression from
        // sendFacebookIAAEvent(0.25f), and 15 the AdClick, tagged interstitial.
        List<JSONObject> events = facebookEvents();
        assertEquals("5", events.get(0).getString("fb_max_rating_value"));
        assertEquals(1, events.get(0).getDouble("_valueToSum"), 0);
        assertEquals("001", events.get(1).getString("fb_level"));
        assertEquals(0.10, events.get(3).getDouble("_valueToSum"), 1e-6);
        assertEquals("KRW", events.get(6).getString("fb_currency"));
        assertEquals(2.5, events.get(6).getDouble("_valueToSum"), 0);
        assertEquals(0.25, events.get(8).getDouble("_valueToSum"), 0);
        assertEquals("interstitial", events.get(15).getString("ad_type"));
    }

    @Test
    public void facebookGuardsHoldEventsBack() throws Exception {
        FacebookEvents.enabled = false;
        platform.EventUserDay0Mins20();
        platform.EventUserAdWorthEventAllIn1(2, 1f);
        platform.EventUserLogCustomerEvent("Custom", "{}");
        FacebookEvents.logger = null;
        platform.EventUserAdWorthLogCustomerEvent("Custom", "{}");
        platform.logFacebookCustomEvent("Custom", 1f, "{}");
        FacebookEvents.enabled = true;
        platform.sendFacebookIAAEvent(1f);
        // Across the three calls made while disabled, the two made with a null logger and the IAA
        // call made after re-enabling, only one event, named Custom, is expected, so the guards
        // differ between these methods. The logger is left null here; the next test's startApp
        // builds a new Activity, and AppActivityTest checks that setup sets the logger.
        assertEquals(List.of("Custom"), facebookEventNames());
    }

    @Test
    public void allInOneLogsOneEventPerType() throws Exception {
        String[] expected = {"fb_mobile_rate", "fb_mobile_level_achieved", "fb_mobile_complete_registration",
                "fb_mobile_add_to_cart", "fb_mobile_add_to_wishlist", "Subscribe", "StartTrial", "fb_mobile_purchase",
                "fb_mobile_initiated_checkout", "fb_mobile_search", "fb_mobile_tutorial_completion",
                "fb_mobile_add_payment_info", "fb_mobile_spent_credits", "fb_mobile_content_view",
                "fb_mobile_achievement_unlocked", "AdClick", "AdImpression", "Contact", "CustomizeProduct", "Donate",
                "FindLocation", "Schedule", "SubmitApplication"};
        // Type numbers 1 to 23 map in order to the names above; 7 is StartTrial and 8 is purchase,
        // the reverse of the order the fixed methods produced. Type 99 adds nothing, which the
        // 23-entry list confirms.
        for (int type = 1; type <= 23; type++) {
            platform.EventUserAdWorthEventAllIn1(type, 3f);
        }
        platform.EventUserAdWorthEventAllIn1(99, 3f);
        assertEquals(Arrays.asList(expected), facebookEventNames());
        List<JSONObject> events = facebookEvents();
        // The value is handled per type: type 1 logs 1 whatever is passed, type 2 logs the 3 it
        // was given, and type 20 (index 19, Donate) logs no _valueToSum at all.
        assertEquals(1, events.get(0).getDouble("_valueToSum"), 0);
        assertEquals(3, events.get(1).getDouble("_valueToSum"), 0);
        assertFalse(events.get(19).has("_valueToSum"));
    }

    @Test
    public void customFacebookEventsCarryTheirParameters() throws Exception {
        // The three calls with an empty name log nothing, so only four names come back. An empty
        // parameter string is still accepted: Worth_Event then carries fb_customer_event_param as
        // the text "null", and Empty_Custom is still logged.
        platform.EventUserAdWorthLogCustomerEvent("Worth_Event", "");
        platform.EventUserAdWorthLogCustomerEvent("", "{}");
        platform.EventUserLogCustomerEvent("Level_Event", "{\"level\": \"3\", \"mode\": \"hard\"}");
        platform.EventUserLogCustomerEvent("", "{}");
        platform.logFacebookCustomEvent("Worth_Custom", 1.5f, "{\"item\": \"sword\"}");
        platform.logFacebookCustomEvent("Empty_Custom", 1f, "");
        platform.logFacebookCustomEvent("", 1f, "{}");
        List<JSONObject> events = facebookEvents();
        assertEquals(Arrays.asList("Worth_Event", "Level_Event", "Worth_Custom", "Empty_Custom"), facebookEventNames());
        assertEquals("null", events.get(0).getString("fb_customer_event_param"));
        assertEquals("3", events.get(1).getString("level"));
        assertEquals("hard", events.get(1).getString("mode"));
        assertEquals("sword", events.get(2).getString("item"));
        assertEquals(1.5, events.get(2).getDouble("_valueToSum"), 0);
    }

    @Test
    public void firebaseAnalyticsGetsEventsAndUserId() {
        // The first event's Bundle has one key, so its whole line is compared; the ad_impression
        // line is checked part by part because it does not rely on the order of its several Bundle
        // keys.
        platform.SendGoogleAnalyticsEventLog("level_up", "{\"level\": 3}");
        platform.SetGoogleAnalyticsUserID("player-7");
        // sendOnAdShowEvent becomes Firebase's ad_impression, with the format, unit and network as
        // ad_format, ad_unit_name and ad_platform, the revenue as value and USD as currency.
        platform.sendOnAdShowEvent("interstitial", "unit-1", "admob", 0.5f);
        List<String> received = logs("FirebaseAnalytics");
        assertEquals("logEvent level_up Bundle[{level=3}]", received.get(0));
        assertEquals("setUserId player-7", received.get(1));
        assertTrue(received.get(2).startsWith("logEvent ad_impression "));
        for (String part : new String[]{"ad_format=interstitial", "ad_unit_name=unit-1", "ad_platform=admob", "value=0.5", "currency=USD"}) {
            assertTrue(received.get(2).contains(part));
        }
    }

    @Test
    public void tiktokEventsCarryTheirOwnProperties() throws Exception {
        // Sent before initTiktokSDK, this event is refused with a warning under the platform tag
        // and leaves no TikTok line, which is why the six later sends give exactly six lines.
        platform.sendTiktokEvent("AddToCart", 1f);
        assertTrue(logs("platform").contains("Tiktok SDK 未初始化成功，无法正常发送事件"));
        platform.initTiktokSDK("app-1", "tiktok-1");
        platform.sendTiktokEvent("AddToCart", 0.5f);
        platform.sendTiktokEvent("AddToWishlist", 0f);
        platform.sendTiktokEvent("Checkout", 2f);
        platform.sendTiktokEvent("Purchase", 0f);
        platform.sendTiktokEvent("InAppAdImpr", 0f);
        platform.sendTiktokEvent("LevelUp", 4f);
        assertEquals(6, logs("TikTok").size());
        // Lines read "track <event> id=<id> <json> app=<appId>/<tiktokAppId>". AddToCart prints an
        // empty id, while LevelUp prints id=null and a payload that starts with only currency and
        // value.
        assertTrue(logs("TikTok").get(0).startsWith("track AddToCart id= "));
        assertTrue(logs("TikTok").get(0).endsWith(" app=app-1/tiktok-1"));
        JSONObject cart = tiktokEvent(0);
        assertEquals("ad_revenue", cart.getString("description"));
        assertEquals("USD", cart.getString("currency"));
        assertEquals(0.5, cart.getDouble("value"), 0);
        assertEquals("AD", cart.getString("content_type"));
        assertEquals("ad_show_brand", cart.getJSONArray("contents").getJSONObject(0).getString("brand"));
        // A value of 0 is dropped for AddToWishlist and Purchase but kept for InAppAdImpr, so
        // whether a zero value is omitted depends on the event name.
        assertFalse(tiktokEvent(1).has("value"));
        JSONObject checkout = tiktokEvent(2);
        assertEquals("lv", checkout.getString("description"));
        assertEquals("lv", checkout.getJSONArray("contents").getJSONObject(0).getString("content_id"));
        assertEquals("LV", checkout.getString("content_type"));
        JSONObject purchase = tiktokEvent(3);
        assertFalse(purchase.has("value"));
        assertEquals("ad_show_revenue", purchase.getString("content_id"));
        assertEquals("from_ad", purchase.getString("description"));
        assertEquals(0, tiktokEvent(4).getDouble("value"), 0);
        assertTrue(logs("TikTok").get(5).startsWith("track LevelUp id=null {\"currency\":\"USD\",\"value\":4"));
    }

    @Test
    public void remoteConfigFetchesActivatesAndReadsValues() {
        // Before any fetch a configured key already reads as the empty string, so its value only
        // appears after activation.
        assertEquals("", platform.getGoogleRemoteConfigString("welcome_text"));
        platform.remoteConfigFetchAndActivate();
        // The completion is delivered through the main looper, so nothing reaches NativeCalls
        // until the looper is drained, and then exactly one native call is expected.
        idle();
        assertEquals(List.of("nativeRemoteConfigFetchComplete()"), NativeCalls.calls);
        assertTrue(platform.getGoogleRemoteConfigBool("ads_enabled"));
        assertEquals(40L, (long) platform.getGoogleRemoteConfigLong("level_cap"));
        assertEquals(1.5, platform.getGoogleRemoteConfigDouble("coin_rate"), 0);
        assertEquals("Welcome back!", platform.getGoogleRemoteConfigString("welcome_text"));
        // Keys absent from the config give the type's zero value: false, 0, 0.0 or the empty
        // string.
        assertFalse(platform.getGoogleRemoteConfigBool("missing"));
        assertEquals(0L, (long) platform.getGoogleRemoteConfigLong("missing"));
        assertEquals(0.0, platform.getGoogleRemoteConfigDouble("missing"), 0);
        assertEquals("", platform.getGoogleRemoteConfigString("missing"));
    }

    @Test
    public void remoteConfigWithoutHelperGivesDefaultsAndStillCompletes() {
        // The holder is static and outlives this test, so the kw0 is saved here and put back at
        // the end.
        kw0 helper = RemoteConfigHolder.remoteConfig;
        RemoteConfigHolder.remoteConfig = null;
        platform.remoteConfigFetchAndActivate();
        idle();
        // With no kw0 the fetch still reports completion to the native side, and every read, even
        // of keys that had values before, gives its zero value.
        assertEquals(List.of("nativeRemoteConfigFetchComplete()"), NativeCalls.calls);
        assertFalse(platform.getGoogleRemoteConfigBool("ads_enabled"));
        assertEquals(0L, (long) platform.getGoogleRemoteConfigLong("level_cap"));
        assertEquals(0.0, platform.getGoogleRemoteConfigDouble("coin_rate"), 0);
        assertEquals("", platform.getGoogleRemoteConfigString("welcome_text"));
        RemoteConfigHolder.remoteConfig = helper;
    }
}

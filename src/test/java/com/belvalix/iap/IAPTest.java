/*
 * Robolectric tests that drive the IAP module through its JNI entry points and worker callbacks,
 * then check the native calls recorded in NativeCalls.calls and the captured logs. Most tests load
 * CONFIG, run idle() so queued billing and native callbacks execute, and compare the recorded call
 * strings in order. loadAndSync clears the call left by the first product sync. The current worker
 * is reached through reflection on IAP's private workerCenter field.
 */
package com.belvalix.iap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.belvalix.iap.worker.IAPWorker;
import com.belvalix.iap.worker.IAPWorkerCenter;
import com.chartboost.heliumsdk.impl.jn;

import common.AppTestBase;
import common.NativeCalls;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class IAPTest extends AppTestBase {
    /**
     * gems_100 has no type and counts as Consumable, remove_ads is NonConsumable, and not_in_store
     * is configured but, as the first test asserts, yields no product info after the sync.
     */
    private static final String CONFIG = "{\"enable\": true, \"products\": {\"gems_100\": {},"
            + " \"remove_ads\": {\"type\": \"NonConsumable\"}, \"not_in_store\": {\"type\": \"Consumable\"}}}";
    /**
     * One paid order (purchaseState 1) covering two products under order id GPA.1; the pending
     * test changes the state to 4.
     */
    private static final String PAID = "{\"orderId\": \"GPA.1\", \"productIds\": [\"gems_100\", \"remove_ads\"],"
            + " \"purchaseToken\": \"token-1\", \"purchaseState\": 1}";

    /**
     * Looks the worker up again on each call, so after a new loadIAPConfig it returns whatever
     * worker the center holds then.
     */
    private static IAPWorker worker() throws Exception {
        Field center = IAP.class.getDeclaredField("workerCenter");
        center.setAccessible(true);
        return ((IAPWorkerCenter) center.get(IAPUtils.getInstance().getIap())).getWorker();
    }

    /**
     * Loads CONFIG, lets the product sync finish and drops its nativeOnProductInfoSyncFinished
     * call, so later assertions see only their own calls.
     */
    private static void loadAndSync() {
        IAPJniHelper.loadIAPConfig(CONFIG);
        idle();
        NativeCalls.calls.clear();
    }

    @Test
    public void enabledConfigSyncsTheCatalogsProducts() throws Exception {
        IAPJniHelper.loadIAPConfig(CONFIG);
        // The worker is ready before any idle(), since initIAPConfig calls setReady(true)
        // synchronously; the sync result comes only after idle().
        assertFalse(worker().isNotReady());
        idle();
        assertEquals(List.of("nativeOnProductInfoSyncFinished()"), NativeCalls.calls);
        JSONObject gems = new JSONObject(IAPJniHelper.getProductInfoJsonString("gems_100"));
        assertEquals("gems_100", gems.getString("productId"));
        assertEquals("100 Gems", gems.getString("name"));
        assertEquals("A pouch of 100 gems.", gems.getString("desc"));
        assertEquals("$0.99", gems.getString("displayPrice"));
        assertEquals("Remove Ads", new JSONObject(IAPJniHelper.getProductInfoJsonString("remove_ads")).getString("name"));
        // A configured id the sync did not return and an unconfigured id both give an empty JSON
        // object.
        assertEquals("{}", IAPJniHelper.getProductInfoJsonString("not_in_store"));
        assertEquals("{}", IAPJniHelper.getProductInfoJsonString("unknown"));
    }

    @Test
    public void disabledConfigMakesEveryEntryDoNothing() {
        // An empty string and enable false both leave IAP disabled, so the purchase, resume and
        // destroy calls that follow must produce no native call at all.
        for (String config : new String[]{"", "{\"enable\": false, \"products\": {\"gems_100\": {}}}"}) {
            IAPJniHelper.loadIAPConfig(config);
            idle();
            assertEquals("{}", IAPJniHelper.getProductInfoJsonString("gems_100"));
            IAPJniHelper.purchase("gems_100");
            IAPUtils.getInstance().onResume();
            IAPUtils.getInstance().onDestroy();
            idle();
            assertEquals(List.of(), NativeCalls.calls);
        }
    }

    @Test
    public void purchaseOfASyncedProductEndsUnpaid() {
        loadAndSync();
        IAPJniHelper.purchase("gems_100");
        idle();
        // The fail call carries an empty product id and code 1, the same result a purchase update
        // with response 1 and no purchases gives in failedPurchaseUpdatesMapToErrorCodes.
        assertEquals(List.of("nativeOnProductPurchaseFail(,1," + IAPErrorCode.UserCancel.getErrorMsg() + ")"),
                NativeCalls.calls);
    }

    @Test
    public void purchaseOfAnUnknownOrUnsyncedProductFails() {
        IAPJniHelper.loadIAPConfig(CONFIG);
        // No idle() yet, so the product sync has not finished and the purchase fails with NotReady
        // (code 6).
        IAPJniHelper.purchase("gems_100");
        idle();
        assertTrue(NativeCalls.calls.get(0).startsWith("nativeOnProductPurchaseFail(gems_100,"
                + IAPErrorCode.NotReady.getErrorCode() + ","));
        NativeCalls.calls.clear();
        // The idle() above let the sync finish, so an id outside the catalog now fails with
        // ProductNotExist (code 5) and a message naming the id.
        IAPJniHelper.purchase("gems_999");
        idle();
        assertEquals(List.of("nativeOnProductPurchaseFail(gems_999," + IAPErrorCode.ProductNotExist.getErrorCode()
                + ",未找到ProductId: gems_999)"), NativeCalls.calls);
    }

    @Test
    public void paidPurchaseIsGrantedOnceThenConsumed() throws Exception {
        loadAndSync();
        Purchase paid = new Purchase(PAID);
        worker().onPurchasesUpdated(new jn(0, ""), List.of(paid));
        // The same order arrives twice as separate Purchase objects; the second delivery must not
        // grant it again.
        worker().onPurchasesUpdated(new jn(0, ""), List.of(new Purchase(PAID)));
        // No idle() has run yet, so the order is still recorded as granted but unconsumed.
        assertTrue(new IAPData(activity).isUnconsumedPurchase("GPA.1"));
        // A new worker reads the unconsumed order back from storage and does not grant it again.
        IAPJniHelper.loadIAPConfig(CONFIG);
        // A new worker sees the stored order in the owned-purchases result; the expected calls
        // show no further grant, only its sync call after the two first successes.
        IAPWorker.handleQueryPurchaseResult(new jn(0, ""), worker(), List.of(paid));
        idle();
        assertEquals(Arrays.asList("nativeOnProductPurchaseSuccess(gems_100)", "nativeOnProductPurchaseSuccess(remove_ads)",
                "nativeOnProductInfoSyncFinished()"), NativeCalls.calls);
        // The order was consumed and its id removed from storage.
        assertFalse(new IAPData(activity).isUnconsumedPurchase("GPA.1"));
    }

    @Test
    public void failedConsumeIsConsumedOnTheNextQueryWithoutANewGrant() throws Exception {
        loadAndSync();
        IAPWorker worker = worker();
        Purchase paid = new Purchase(PAID);
        // Ending the connection first makes the consume after the grant fail, leaving GPA.1 stored
        // as unconsumed.
        worker.onDestroy();
        worker.onPurchasesUpdated(new jn(0, ""), List.of(paid));
        // A null callback reconnects without a product sync, so no nativeOnProductInfoSyncFinished
        // call is expected.
        worker.connectToGooglePlay(null);
        idle();
        // The query finds the stored order, consumes it and adds no success call beyond the first
        // two.
        IAPWorker.handleQueryPurchaseResult(new jn(0, ""), worker, List.of(paid));
        idle();
        assertEquals(Arrays.asList("nativeOnProductPurchaseSuccess(gems_100)", "nativeOnProductPurchaseSuccess(remove_ads)"),
                NativeCalls.calls);
        assertFalse(new IAPData(activity).isUnconsumedPurchase("GPA.1"));
    }

    @Test
    public void pendingPurchaseFailsAsPending() throws Exception {
        loadAndSync();
        // State 4 is pending: each product fails with Pending (code 4) and its message, and the
        // order is never stored.
        worker().onPurchasesUpdated(new jn(0, ""), List.of(new Purchase(PAID.replace("\"purchaseState\": 1", "\"purchaseState\": 4"))));
        idle();
        String pending = "," + IAPErrorCode.Pending.getErrorCode() + ",付款未完成。)";
        assertEquals(List.of("nativeOnProductPurchaseFail(gems_100" + pending, "nativeOnProductPurchaseFail(remove_ads" + pending),
                NativeCalls.calls);
        assertFalse(new IAPData(activity).isUnconsumedPurchase("GPA.1"));
    }

    @Test
    public void failedPurchaseUpdatesMapToErrorCodes() throws Exception {
        loadAndSync();
        IAPWorker worker = worker();
        // Response 1 maps to UserCancel, 3 to BillingError (2) and 6 to Unknown (3); these come
        // with no purchases, so the product id is empty.
        worker.onPurchasesUpdated(new jn(1, "canceled"), null);
        worker.onPurchasesUpdated(new jn(3, "unavailable"), null);
        worker.onPurchasesUpdated(new jn(6, "error"), null);
        // Response 7 with purchases keeps its raw code and message and gives one fail call per
        // product of the purchase.
        worker.onPurchasesUpdated(new jn(7, "owned"), List.of(new Purchase(PAID)));
        idle();
        assertEquals(Arrays.asList(
                "nativeOnProductPurchaseFail(,1," + IAPErrorCode.UserCancel.getErrorMsg() + ")",
                "nativeOnProductPurchaseFail(," + IAPErrorCode.BillingError.getErrorCode() + "," + IAPErrorCode.BillingError.getErrorMsg() + ")",
                "nativeOnProductPurchaseFail(," + IAPErrorCode.Unknown.getErrorCode() + "," + IAPErrorCode.Unknown.getErrorMsg() + ")",
                "nativeOnProductPurchaseFail(gems_100,7,owned)", "nativeOnProductPurchaseFail(remove_ads,7,owned)"), NativeCalls.calls);
    }

    @Test
    public void historySyncsItsProductIds() throws Exception {
        loadAndSync();
        // Ids from the productIds array and from the single productId form are merged in record
        // order into one JSON array; gems_500, absent from the config, is still included.
        IAPWorker.handleHistoryQueryResult(new jn(0, ""), worker(), List.of(
                new PurchaseHistoryRecord("{\"productIds\": [\"remove_ads\", \"gems_500\"]}"),
                new PurchaseHistoryRecord("{\"productId\": \"gems_100\"}")));
        // A failed history query (response 6) adds no call.
        IAPWorker.handleHistoryQueryResult(new jn(6, "error"), worker(), null);
        idle();
        assertEquals(List.of("nativeSyncPurchasedProducts([\"remove_ads\",\"gems_500\",\"gems_100\"])"), NativeCalls.calls);
    }

    @Test
    public void resumeQueriesOwnedPurchasesButNotAfterAPurchase() {
        IAPJniHelper.setLogMode(true);
        IAPJniHelper.loadIAPConfig(CONFIG);
        // This resume comes before the connection has finished, and queryProducts is expected to
        // have logged that the client was not ready.
        controller.pause().resume();
        assertTrue(logs("IAPWorkerV6").contains("queryProducts: Error. BillingClient没准备好."));
        loadAndSync();
        // After the sync, a resume queries owned purchases and finds none.
        controller.pause().resume();
        idle();
        assertTrue(logs("IAPWorker").contains("queryPurchase: 订单查询成功，个数: 0"));
        IAPJniHelper.purchase("gems_100");
        // The purchase set isPurchasing, so the resume that follows it is logged as caused by the
        // purchase and skipped.
        controller.pause().resume();
        assertTrue(logs("IAP").contains("onResume: 内购引起的onResume，不做处理。"));
        // Destroying the activity ends IAP, after which a purchase produces no native call.
        controller.pause().stop().destroy();
        NativeCalls.calls.clear();
        IAPJniHelper.purchase("gems_100");
        idle();
        assertEquals(List.of(), NativeCalls.calls);
    }

    @Test
    public void logModeTurnsIapLogsOnAndOff() {
        IAPJniHelper.setLogMode(true);
        // Only the message logged while the mode is on is captured, formatted as method, a colon
        // and the message.
        IAPLogger.log("IAPTest", "on", "shown");
        IAPJniHelper.setLogMode(false);
        IAPLogger.log("IAPTest", "off", "hidden");
        assertEquals(List.of("on: shown"), logs("IAPTest"));
    }

    @Test
    public void configParsesEnableTypesAndProducts() {
        IAPConfig config = new IAPConfig("{\"enable\": true, \"consume_as_non_consume\": true, \"products\":"
                + " {\"a\": {}, \"b\": {\"type\": \"nonconsumable\"}, \"c\": {\"type\": \"Other\"}}}");
        assertFalse(config.isNotEnable());
        assertTrue(config.isConsumeAsNonConsume());
        assertEquals(List.of("b"), config.getProductIds(IAPProductType.NonConsumable));
        assertEquals(2, config.getProductIds(IAPProductType.Consumable).size());
        assertTrue(new IAPConfig("").isNotEnable());
        // A product whose value is not a JSON object, like "a": 1, is left out of the lists.
        assertTrue(new IAPConfig("{\"enable\": true, \"products\": {\"a\": 1}}").getProductIds(IAPProductType.Consumable).isEmpty());
        // Empty or malformed JSON leaves IAP disabled instead of failing.
        assertTrue(new IAPConfig("not json").isNotEnable());
    }

    @Test
    public void backoffDoublesItsDelayUpToTheCapAndStopsAtTheLimit() {
        // With a limit of 3, a 500 ms start and a 1500 ms cap, the delays are 500, 1000, then
        // 1500, since doubling 1000 to 2000 is cut to the cap.
        ExponentialBackoff backoff = new ExponentialBackoff(3, 500L, 1500L);
        int[] runs = {0};
        long[] delays = {500L, 1000L, 1500L};
        for (long delay : delays) {
            backoff.retry(() -> runs[0]++);
            // Each retry fires exactly at its delay: nothing after delay minus 1 ms, one run after
            // one more millisecond.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
            int before = runs[0];
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(before + 1, runs[0]);
        }
        assertFalse(backoff.canRetry());
        // After three retries the limit is reached, so a fourth retry never runs even an hour
        // later; reset makes retrying possible again.
        backoff.retry(() -> runs[0]++);
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(3, runs[0]);
        backoff.reset();
        assertTrue(backoff.canRetry());
    }
}

/*
 * Runs in-app purchases for a game on top of a billing client: the constructor builds the client,
 * connectToGooglePlay connects it, retries failures through a shared ExponentialBackoff and
 * records whether "V5" or "V6" is supported. Purchase updates and purchase-query results both flow
 * into handlePurchase, which reports products to the IAPIDelegate, records the order in IAPData
 * and starts consumption; handleConsumeResult then clears the order from the in-progress list.
 * History queries collect product ids and hand them to the delegate for syncing. Public static
 * helpers forward to private instance methods, and most delegate callbacks are posted with
 * activity.runOnUiThread, so they reach the delegate on the UI thread. Subclasses supply
 * getVersion, queryProducts and startPurchase, and share the isProductSyncFinished,
 * isProductSyncing and isPurchasing flags with this class.
 */
package com.belvalix.iap.worker;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.chartboost.heliumsdk.impl.bn;
import com.chartboost.heliumsdk.impl.cn;
import com.chartboost.heliumsdk.impl.dn;
import com.chartboost.heliumsdk.impl.fg3;
import com.chartboost.heliumsdk.impl.h65;
import com.chartboost.heliumsdk.impl.i90;
import com.chartboost.heliumsdk.impl.j5;
import com.chartboost.heliumsdk.impl.jn;
import com.chartboost.heliumsdk.impl.m15;
import com.chartboost.heliumsdk.impl.n91;
import com.chartboost.heliumsdk.impl.ow2;
import com.chartboost.heliumsdk.impl.qs;
import com.chartboost.heliumsdk.impl.s15;
import com.chartboost.heliumsdk.impl.td;
import com.chartboost.heliumsdk.impl.u60;
import com.chartboost.heliumsdk.impl.zm0;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzfe;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfh;
import com.google.android.gms.internal.play_billing.zzfj;
import com.google.android.gms.internal.play_billing.zzfu;
import com.google.android.gms.internal.play_billing.zzfw;
import com.google.android.gms.internal.play_billing.zzu;
import com.belvalix.iap.ExponentialBackoff;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.product.IAPProducts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工作类。
 */
public abstract class IAPWorker implements ow2 {

    /**
     * Tag passed to IAPLogger.log by every method here except onResume, which logs under "IAP".
     */
    private static final String TAG = "IAPWorker";

    /**
     * 支持的IAP版本号。V5 或 V6。
     * <p>
     *
     * @see #getSupportVersion()
     */
    private String supportVersion;

    // Activity
    protected final Activity activity;
    // 计费客户端
    protected bn billingClient;
    // 产品类
    protected IAPProducts products;
    // 内购的回调类
    protected final IAPIDelegate delegate;
    // 保存一些必要信息到本地的类
    protected IAPData data;

    // iap配置
    protected IAPConfig config;

    // 是否准备好
    private boolean isReady = false;

    // 同步产品是否成功；
    // 如果同步失败，会在onResume或开始购买前再次同步。
    protected boolean isProductSyncFinished = false;

    // 是否正在同步产品
    protected boolean isProductSyncing = false;

    // 是否正在内购；内购引起的onResume不做处理
    protected boolean isPurchasing = false;

    /// <summary>
    /// 处理中的购买订单
    /// 避免同一订单被重复处理
    /// </summary>
    private final List<Purchase> parsingPurchases;


    /**
     * 重连使用的指数退避策略。
     */
    private final ExponentialBackoff backoff;

    /**
     * 重连GooglePlay的任务。
     */
    private final Runnable reconnectGooglePlayRunnable;

    /**
     * Stores the collaborators, then builds the dedupe list, the backoff and the reconnect task
     * before the client, because the client is only created when an activity is given. With a null
     * activity billingClient stays null; onDestroy checks for that, while the connect and query
     * methods use the client without a null check.
     */
    public IAPWorker(Activity activity,
                     IAPIDelegate delegate,
                     IAPData data,
                     IAPConfig config) {
        this.activity = activity;
        this.delegate = delegate;
        this.data = data;
        this.config = config;

        parsingPurchases = new ArrayList<>();
        // One backoff instance serves every reconnect attempt; its third argument 10 * 60 * 1000L
        // evaluates to 600000. connectToGooglePlay calls reset on it after each successful setup.
        backoff = new ExponentialBackoff(999, 1000L, 10 * 60 * 1000L);
        // The reconnect task passes a null callback, so after a failed setup or a disconnect the
        // callback given to the first connectToGooglePlay call is never run by the retry.
        reconnectGooglePlayRunnable = () -> connectToGooglePlay(null);

        // Returning here also keeps initBillingClient from throwing its IllegalArgumentException
        // for a null activity.
        if (activity == null) {
            return;
        }
        initBillingClient();
    }

    /// <summary>
    /// 获取商品信息
    /// </summary>
    /// <param name="productId">产品Id</param>
    public IAPProductInfo getProductInfo(String productId) {
        // products is not assigned anywhere in this class, so this call needs it to have been set
        // before use.
        return this.products.getProductInfo(productId);
    }

    /**
     * 获取当前的版本号。
     *
     * @return 版本号
     */
    public abstract String getVersion();

    /**
     * 获取支持的版本号
     *
     * @return 版本号
     */
    public String getSupportVersion() {
        // Null until the first successful setup in connectToGooglePlay stores "V5" or "V6".
        return this.supportVersion;
    }

    /**
     * 工作类是否未准备好
     *
     * @return true, 未准备好. false, 准备好
     */
    public boolean isNotReady() {
        // Reads the inverse of isReady, which only setReady changes; while it is false, onResume
        // logs an error and does nothing else.
        return !this.isReady;
    }

    public void setReady(boolean ready) {
        this.isReady = ready;
    }

    /**
     * 初始化 BillingClient 对象。
     */
    private void initBillingClient() {
        IAPLogger.log(TAG, "initBillingClient", "开始初始化");

        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // The worker itself is passed as the second argument, and its onPurchasesUpdated override
        // is where purchase updates are handled.
        this.billingClient = new cn(this.activity, this);
    }

    /**
     * 查询所有商品详情。
     */
    public abstract void queryProducts();

    /**
     * 开始一个内购流程
     *
     * @param productId 产品Id
     */
    public abstract void startPurchase(String productId);

    /**
     * 在开始购买前，检查productId是否存在所需信息
     * 比如是否已与Google-Play同步商品，是否存在该productId
     * 如果出现异常情况，会回调给游戏本地化的处理，返回false
     *
     * @param productId 产品Id
     * @return 如果<paramref name="productId"/>存在所需信息，则返回true；
     * 如果出现异常情况，会回调给游戏本地化的处理，返回false，意味着拦截了“开始购买”的逻辑。
     */
    public boolean preCheckPurchasingProduct(String productId) {
        // When products have not synced, the caller is told through notifyNotReady on the UI
        // thread, and queryProducts is started at once on the current thread as the retry, before
        // this returns false.
        if (!isProductSyncFinished) {
            IAPLogger.log(TAG, "startPurchase", "未能与GooglePlay同步商品，正在重试，请稍后再试.");
            activity.runOnUiThread(() -> {
                notifyNotReady(this,
                        productId,
                        "未能与GooglePlay同步商品，正在重试，请稍后再试.");
            });
            queryProducts();
            return false;
        }
        // Checked only after sync has finished, so an unknown id is reported as ProductNotExist
        // rather than NotReady.
        if (!products.hasProjectId(productId)) {
            String errMsg = "未找到ProductId: " + productId;
            IAPLogger.log(TAG, "startPurchase", errMsg);
            activity.runOnUiThread(() -> {
                notifyProductNotExist(this,
                        productId,
                        errMsg);
            });
            return false;
        }
        return true;
    }

    /**
     * 连接到Google-Play。
     */
    public void connectToGooglePlay(Runnable callback) {
        IAPLogger.log(TAG, "connectToGooglePlay", "开始连接GooglePlay");
        // Setup outcome arrives in one of the two overrides below; either failure path reschedules
        // reconnectGooglePlayRunnable through the backoff.
        this.billingClient.d(new dn() {
            @Override
            public void onBillingSetupFinished(@NonNull jn billingResult) {
                // Only billingResult.a equal to 0 is taken as connected; every other value goes to
                // the retry branch.
                if (billingResult.a == 0) {
                    backoff.reset();

                    // 检查功能支持情况，以确定支持的版本
                    cn client = (cn) billingClient;
                    jn featureResult;
                    if (!client.a()) {
                        // featureResult is chosen from three preset results on s15, depending on
                        // client.a() and client.q; only its a field decides the version, and the
                        // remaining steps record an event through client.f.
                        featureResult = s15.j;
                        if (featureResult.a != 0) {
                            client.f.t(fg3.i0(2, 5, featureResult));
                        } else {
                            client.f.u(fg3.j0(5));
                        }
                    } else {
                        if (client.q) {
                            featureResult = s15.i;
                        } else {
                            featureResult = s15.p;
                        }
                        if (featureResult.a != 0) {
                            td logger = client.f;
                            zzfa eventBuilder = zzfb.zzv();
                            zzfh resultBuilder = zzfj.zzv();
                            resultBuilder.zzj(featureResult.a);
                            resultBuilder.zzi(featureResult.b);
                            resultBuilder.zzk(20);
                            eventBuilder.zzi(resultBuilder);
                            eventBuilder.zzk(5);
                            zzfu detailsBuilder = zzfw.zzv();
                            detailsBuilder.zzi(10);
                            eventBuilder.zzj((zzfw) detailsBuilder.zzc());
                            logger.t((zzfb) eventBuilder.zzc());
                        } else {
                            td logger = client.f;
                            zzfe eventBuilder = zzff.zzv();
                            eventBuilder.zzj(5);
                            zzfu detailsBuilder = zzfw.zzv();
                            detailsBuilder.zzi(10);
                            eventBuilder.zzi((zzfw) detailsBuilder.zzc());
                            logger.u((zzff) eventBuilder.zzc());
                        }
                    }

                    // V6 only when featureResult.a is 0; for example, a featureResult whose a is 3
                    // sets supportVersion to "V5".
                    boolean supportV6 = featureResult.a == 0;
                    supportVersion = supportV6 ? "V6" : "V5";
                    IAPLogger.log(TAG, "connectToGooglePlay", "连接成功. 当前支持版本为: " + supportVersion);

                    // 连接成功，执行一个回调。
                    if (callback != null) {
                        // The callback runs only on this first successful attempt, after
                        // supportVersion is already set, so the callback can read it.
                        callback.run();
                    }
                } else {
                    IAPLogger.log(TAG, "connectToGooglePlay", "连接失败，准备重连. " + billingResult);
                    // The failed result is logged before retrying, so each attempt's result
                    // appears in the log.
                    backoff.retry(reconnectGooglePlayRunnable);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                IAPLogger.log(TAG, "connectToGooglePlay", "连接断开，准备重连。");
                // A disconnect goes through the same backoff, so repeated disconnects are retried
                // with the same backoff instance as setup failures.
                backoff.retry(reconnectGooglePlayRunnable);
            }
        });
    }

    public void onDestroy() {
        // Teardown runs only when a client exists and client.a() is true; otherwise nothing is
        // released.
        if (this.billingClient != null && this.billingClient.a()) {
            // 断开与计费服务的连接
            cn client = (cn) this.billingClient;
            client.f.u(fg3.j0(12));
            try {
                client.d.v();
                if (client.h != null) {
                    m15 connection = client.h;
                    // The connection's c is cleared and b set under the lock on connection.a
                    // before the unbind, so this state change happens first.
                    synchronized (connection.a) {
                        connection.c = null;
                        connection.b = true;
                    }
                }
                // Unbinding needs both h and g; h is set to null right after, so a later pass
                // skips unbinding.
                if (client.h != null && client.g != null) {
                    zzb.zzi("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.h);
                    client.h = null;
                }
                client.g = null;
                ExecutorService executor = client.u;
                if (executor != null) {
                    // shutdownNow is used and the field nulled, so the executor is not reused by
                    // this client after teardown.
                    executor.shutdownNow();
                    client.u = null;
                }
            } catch (Exception e) {
                // Any exception during teardown is logged and swallowed, so onDestroy itself never
                // throws from this block.
                zzb.zzk("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                // In finally, so client.a becomes 3 whether or not teardown threw.
                client.a = 3;
            }
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull jn billingResult, @Nullable List<Purchase> purchases) {
        // When billingResult.a is 0, each purchase is handled on the calling thread; a null list
        // is only logged.
        if (billingResult.a == 0) {
            if (purchases == null) {
                IAPLogger.log(TAG, "onPurchasesUpdated", "啥也没有成功");
            } else {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
            return;
        }
        // 错误处理
        IAPLogger.log(TAG, "onPurchasesUpdated", "购买失败: " + billingResult);
        // Any other result goes to the UI thread with the list as received, possibly null, which
        // failPurchaseUpdate uses to pick its error.
        this.activity.runOnUiThread(() -> handlePurchaseUpdateError(billingResult, this, purchases));
    }

    /**
     * 处理购买订单
     *
     * @param purchase 购买订单
     */
    private void handlePurchase(@NonNull Purchase purchase) {
        // The order id from purchase.a() is used for logging and as the key for every IAPData call
        // below.
        String orderId = purchase.a();

        // 同一订单不重复处理
        if (parsingPurchases.contains(purchase)) {
            IAPLogger.log(TAG, "handlePurchase", "商品订单已经在处理中，中断本次处理。Order ID: " + orderId);
            return;
        }

        // purchaseState 为 4 时视为 PENDING(2)，否则视为 PURCHASED(1)
        JSONObject purchaseJson = purchase.c;
        // A purchaseState of 4 maps to 2 and takes the pending branch; any other value, or a
        // missing key through the default 1, maps to 1 and is processed.
        int purchaseState = purchaseJson.optInt("purchaseState", 1) != 4 ? 1 : 2;
        if (purchaseState != 1) {
            if (purchaseState == 2) {
                // Purchases in PENDING state cannot be granted.
                IAPLogger.log(TAG, "handlePurchase", "订单目前为 PENDING(未完成付款) 状态，暂不处理！：" + orderId);
                // Pending purchases return before being added to parsingPurchases or IAPData, so
                // each later query reports them again until their state changes.
                activity.runOnUiThread(() -> {
                    notifyPurchasePending(this, purchase);
                });
            } else {
                IAPLogger.log(TAG, "handlePurchase", "订单状态不是 PURCHASED, 不需要处理！：" + orderId);
            }
            return;
        }

        IAPLogger.log(TAG, "handlePurchase", "开始处理订单：" + orderId);

        // handleConsumeResult calls purchaseConsumed only when the consume result's a is 0, so
        // after a failed consume the id recorded below is still in IAPData on the next pass and
        // this branch skips delivery while consumption is retried.
        if (data.isUnconsumedPurchase(purchase.a())) {
            // 商品已发放但尚未完成确认，不重复下发
            IAPLogger.log(TAG, "handlePurchase", "商品已发放，但尚未完和服务器的确认，不要重复下发: " + orderId);
        } else {
            List<String> products = purchase.b();
            for (String product : products) {
                // One success callback is posted per product id; a purchase carrying two ids gives
                // two onProductPurchaseSuccess calls.
                activity.runOnUiThread(() -> {
                    notifyPurchaseSuccess(this, product);
                });
            }
        }

        // Marked as in progress only after delivery has been queued, so a second handlePurchase
        // for the same purchase during consumption returns at the check above.
        parsingPurchases.add(purchase);

        u60 consumeParamsBuilder = new u60();
        // The token is read from "token" first, then from "purchaseToken".
        String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
        consumeParamsBuilder.b = purchaseToken;
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        zm0 consumeParams = new zm0(1, 0);
        consumeParams.b = purchaseToken;
        // The order is recorded before consumption starts, so the record exists before any consume
        // result can arrive.
        data.addUnconsumedPurchase(purchase.a());

        // 开始消耗订单；对一次性商品调用 消耗 方法，不然无法多次购买该产品
        i90 consumeListener = new i90(6, this, purchase);
        cn client = (cn) this.billingClient;
        if (!client.a()) {
            td logger = client.f;
            jn disconnectedResult = s15.j;
            logger.t(fg3.i0(2, 4, disconnectedResult));
            // When client.a() is false, the listener is called at once with the preset s15.j
            // result, and no consume is attempted.
            consumeListener.a(consumeParams.b, disconnectedResult);
        } else if (client.i(new h65(client, consumeParams, consumeListener, 1), 30000L,
                new qs(client, consumeListener, consumeParams, 9, 0), client.e()) == null) {
            // The scheduling failure is passed to the listener with client.g() as the result.
            jn errorResult = client.g();
            client.f.t(fg3.i0(25, 4, errorResult));
            consumeListener.a(consumeParams.b, errorResult);
        }
    }

    /**
     * 购买出错->在这儿找原因
     * 也可能是用户取消
     */
    private void failPurchaseUpdate(List<Purchase> purchaseList, jn billingResult) {
        // With a list, every product id of every purchase is reported with the raw billingResult.a
        // and billingResult.b.
        if (purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                for (String product : purchase.b()) {
                    this.delegate.onProductPurchaseFail(product, billingResult.a, billingResult.b);
                }
            }
        } else {
            // Without a list the product id is empty and the code is mapped: 1 becomes UserCancel,
            // 3 becomes BillingError, and any other value, for example 7, becomes Unknown.
            int responseCode = billingResult.a;
            if (responseCode == 1) {
                this.delegate.onProductPurchaseFail("", IAPErrorCode.UserCancel.getErrorCode(), IAPErrorCode.UserCancel.getErrorMsg());
            } else if (responseCode == 3) {
                this.delegate.onProductPurchaseFail("", IAPErrorCode.BillingError.getErrorCode(), IAPErrorCode.BillingError.getErrorMsg());
            } else {
                this.delegate.onProductPurchaseFail("", IAPErrorCode.Unknown.getErrorCode(), IAPErrorCode.Unknown.getErrorMsg());
            }
        }
    }

    /**
     * onResume
     */
    public void onResume() {
        if (isNotReady()) {
            IAPLogger.log("IAP", "onResume", "Error. Worker初始化未完成。.");
        } else {
            // The first resume after isPurchasing is set is skipped and clears the flag, so only
            // that one resume is ignored.
            if (this.isPurchasing) {
                IAPLogger.log("IAP", "onResume", "内购引起的onResume，不做处理。");
                this.isPurchasing = false;
                return;
            }

            // Before sync has finished, products, current purchases and history are all queried;
            // afterwards only current purchases are.
            if (!isProductSyncFinished) {
                this.queryProducts();
                this.queryPurchase();
                this.queryHistoryPurchase();
            } else {
                this.queryPurchase();
            }
        }
    }

    /**
     * 查询当前订单
     */
    public void queryPurchase() {
        // Queries are skipped and only logged while billingClient.a() is false, so nothing is
        // retried until the next onResume.
        if (!this.billingClient.a()) {
            IAPLogger.log(TAG, "queryPurchase", "Error. BillingClient没准备好.");
            return;
        }

        IAPLogger.log(TAG, "queryPurchase", "开始查询订单.");
        // The product type "inapp" goes through the zm0 builder into u60, and the type checked
        // below is read back from queryParams.b.
        zm0 queryParamsBuilder = new zm0(3, 0);
        queryParamsBuilder.b = "inapp";
        u60 queryParams = new u60(queryParamsBuilder, 0);
        n91 listener = new n91(this);
        cn client = (cn) this.billingClient;
        String productType = queryParams.b;
        if (!client.a()) {
            td logger = client.f;
            jn disconnectedResult = s15.j;
            logger.t(fg3.i0(2, 9, disconnectedResult));
            // Both early branches call the listener directly with a preset result and zzu.zzk(),
            // before any query is scheduled.
            listener.a(disconnectedResult, zzu.zzk());
        } else if (TextUtils.isEmpty(productType)) {
            zzb.zzj("BillingClient", "Please provide a valid product type.");
            td logger = client.f;
            jn invalidTypeResult = s15.f;
            logger.t(fg3.i0(50, 9, invalidTypeResult));
            listener.a(invalidTypeResult, zzu.zzk());
        } else if (client.i(new h65(client, productType, listener, 3), 30000L,
                new j5(client, listener, 15), client.e()) == null) {
            jn errorResult = client.g();
            client.f.t(fg3.i0(25, 9, errorResult));
            listener.a(errorResult, zzu.zzk());
        }
    }

    /**
     * 查询历史订单，并同步其中包含的商品
     */
    public void queryHistoryPurchase() {
        if (!this.billingClient.a()) {
            IAPLogger.log(TAG, "queryHistoryPurchase", "Error. BillingClient没准备好.");
            return;
        }

        IAPLogger.log(TAG, "queryHistoryPurchase", "开始查询历史订单");
        // The history query uses the same "inapp" type; its failure branches call
        // handleHistoryQueryResult directly with a null history.
        zm0 historyParamsBuilder = new zm0(2, 0);
        historyParamsBuilder.b = "inapp";
        u60 historyRecordParams = new u60(historyParamsBuilder);
        n91 listener = new n91(this);
        cn client = (cn) this.billingClient;
        String productType = historyRecordParams.b;
        if (!client.a()) {
            td logger = client.f;
            jn disconnectedResult = s15.j;
            logger.t(fg3.i0(2, 11, disconnectedResult));
            // A null history is safe here because parseHistoryRecords reads the list only when the
            // result's a is 0.
            handleHistoryQueryResult(disconnectedResult, this, null);
        } else if (client.i(new h65(client, productType, listener, 4), 30000L,
                new j5(client, listener, 13), client.e()) == null) {
            jn errorResult = client.g();
            client.f.t(fg3.i0(25, 11, errorResult));
            handleHistoryQueryResult(errorResult, this, null);
        }
    }

    /**
     * 处理历史订单查询结果。
     *
     * @param result         订单查询结果
     * @param iapWorker      内购对象
     * @param purchaseHistory 历史订单列表
     */
    public static void handleHistoryQueryResult(jn result, IAPWorker iapWorker, List<PurchaseHistoryRecord> purchaseHistory) {
        // Static entry point that forwards the result and history to parseHistoryRecords on the
        // given worker.
        iapWorker.parseHistoryRecords(result, purchaseHistory);
    }

    private void parseHistoryRecords(jn billingResult, List<PurchaseHistoryRecord> purchaseHistory) {
        // Use the result to decide what happens next.
        ArrayList<String> products = new ArrayList<>();
        // Only an a of 0 is parsed; any other result is logged and the delegate is not called.
        if (billingResult.a == 0) {
            if (purchaseHistory == null || purchaseHistory.size() == 0) {
                IAPLogger.log(TAG, "queryHistoryPurchase", "没有查询到任务历史订单");
            } else {
                IAPLogger.log(TAG, "queryHistoryPurchase", "查询到历史订单个数： " + purchaseHistory.size());
                for (PurchaseHistoryRecord record : purchaseHistory) {
                    JSONObject recordJson = record.c;
                    List<String> productIds = new ArrayList<>();
                    // "productIds" takes precedence over "productId"; a record with neither adds
                    // nothing.
                    if (recordJson.has("productIds")) {
                        JSONArray productIdArray = recordJson.optJSONArray("productIds");
                        if (productIdArray != null) {
                            for (int i = 0; i < productIdArray.length(); i++) {
                                productIds.add(productIdArray.optString(i));
                            }
                        }
                    } else if (recordJson.has("productId")) {
                        productIds.add(recordJson.optString("productId"));
                    }
                    for (String productId : productIds) {
                        IAPLogger.log(TAG, "queryHistoryPurchase", "历史订单中包含商品: " + productId + ", 订单token: " + recordJson.optString("token", recordJson.optString("purchaseToken")));
                        // Duplicates are kept: records ["a","b"] and "a" produce the list a, b, a.
                        products.add(productId);
                    }
                }
                // Posted once per non-empty history, even if no record carried a product id, in
                // which case the delegate receives an empty list.
                this.activity.runOnUiThread(() -> syncPurchasedProducts(this, products));
            }
        } else {
            // Handle any other error responses.
            IAPLogger.log(TAG, "queryHistoryPurchase", "历史订单查询失败: " + billingResult);
        }
    }

    /**
     * 同步已经购买的商品。
     *
     * @param iapWorker IAP对象
     * @param products  事先准备的商品数组
     */
    public static void syncPurchasedProducts(IAPWorker iapWorker, ArrayList<String> products) {
        // Static entry point that forwards the prepared list to syncPurchased.
        iapWorker.syncPurchased(products);
    }

    /**
     * 同步已经购买的商品。
     * @param products 事先准备的商品数组
     */
    private void syncPurchased(ArrayList<String> products) {
        // The list is passed to the delegate as built, without removing duplicates.
        this.delegate.syncPurchasedProducts(products);
    }


    public static void notifyNotReady(IAPWorker iapWorker,
                                      String productId,
                                      String errMsg) {
        // Static entry point for the not-ready failure, posted from preCheckPurchasingProduct.
        iapWorker.failNotReady(productId, errMsg);
    }

    public static void notifyPurchaseSuccess(IAPWorker iapWorker, String product) {
        // Static entry point posted once per product id by handlePurchase.
        iapWorker.deliverPurchaseSuccess(product);
    }

    private void deliverPurchaseSuccess(String product) {
        this.delegate.onProductPurchaseSuccess(product);
    }

    public static void connectInitially(IAPWorker iapWorker) {
        // Static entry point that starts the first connection with no callback.
        iapWorker.connectOnCreate();
    }

    private void connectOnCreate() {
        this.connectToGooglePlay(null);
    }

    public static void notifyPurchasePending(IAPWorker iapWorker, Purchase purchase) {
        // Static entry point posted by handlePurchase for a pending purchase.
        iapWorker.failPendingPurchase(purchase);
    }

    private void failPendingPurchase(Purchase purchase) {
        // Every product id in the purchase is reported with the Pending code and a fixed message.
        for (String product : purchase.b()) {
            this.delegate.onProductPurchaseFail(product,
                    IAPErrorCode.Pending.getErrorCode(),
                    "付款未完成。");
        }
    }

    public static void onPurchaseConsumed(IAPWorker iapWorker,
                                          Purchase purchase,
                                          jn billingResult,
                                          String token) {
        // Static entry point that forwards a consume outcome to handleConsumeResult.
        iapWorker.handleConsumeResult(purchase, billingResult, token);
    }

    private void handleConsumeResult(Purchase purchase,
                                     jn billingResult,
                                     String token) {
        // Removed before the result is checked, so a failed consume can be picked up again by a
        // later purchase query.
        parsingPurchases.remove(purchase);
        if (billingResult.a == 0) {
            // Only when billingResult.a is 0 is the order marked consumed in IAPData; otherwise it
            // stays recorded and is not delivered again.
            data.purchaseConsumed(purchase.a());
            IAPLogger.log(TAG, "handlePurchase", "确认完成，订单所有流程已完成: " + purchase.a());
        } else {
            IAPLogger.log(TAG, "handlePurchase", "确认失败，下次重新处理订单. " + billingResult);
        }
    }

    public static void handleQueryPurchaseResult(jn billingResult,
                                                 IAPWorker iapWorker,
                                                 List<Purchase> purchases) {
        // Static entry point that forwards a purchase-query result to handleQueryResult.
        iapWorker.handleQueryResult(billingResult, purchases);
    }

    private void handleQueryResult(jn billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0) {
            // When billingResult.a is 0, every returned purchase goes through handlePurchase, so
            // the dedupe, pending and delivery rules there apply to query results too.
            IAPLogger.log(TAG, "queryPurchase", "订单查询成功，个数: " + purchases.size());
            //处理已购买中但尚未消耗的订单
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            // Handle any other error responses.
            IAPLogger.log(TAG, "queryPurchase", "订单查询失败: " + billingResult);
        }
    }

    public static void handlePurchaseUpdateError(jn billingResult,
                                                 IAPWorker iapWorker,
                                                 List<Purchase> purchases) {
        // Static entry point posted on the UI thread by onPurchasesUpdated for any result whose a
        // is not 0.
        iapWorker.failPurchaseUpdate(purchases, billingResult);
    }

    public static void notifyProductNotExist(IAPWorker iapWorker,
                                             String productId,
                                             String errMsg) {
        // Static entry point posted by preCheckPurchasingProduct for an unknown product id.
        iapWorker.failProductNotExist(productId, errMsg);
    }

    private void failProductNotExist(String productId, String errMsg) {
        // The delegate receives the ProductNotExist code together with the message built by
        // preCheckPurchasingProduct.
        this.delegate.onProductPurchaseFail(productId,
                IAPErrorCode.ProductNotExist.getErrorCode(),
                errMsg);
    }

    private void failNotReady(String productId, String errMsg) {
        // The delegate receives the NotReady code together with the retry message from
        // preCheckPurchasingProduct.
        this.delegate.onProductPurchaseFail(productId,
                IAPErrorCode.NotReady.getErrorCode(),
                errMsg);
    }
}

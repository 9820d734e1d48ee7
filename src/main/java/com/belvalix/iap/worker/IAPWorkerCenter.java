package com.belvalix.iap.worker;

import android.app.Activity;

import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;

/**
 * Holds the IAP config and the worker that it enables.
 */
public class IAPWorkerCenter {
    private final Activity activity;
    private final IAPIDelegate delegate;
    private IAPConfig config;
    private IAPWorker worker;

    public IAPWorkerCenter(Activity activity, IAPIDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    /**
     * Parses the config; when it is enabled, creates the worker and connects it to Google Play,
     * then syncs products, owned purchases and purchase history.
     */
    public void initIAPConfig(String configJson) {
        config = new IAPConfig(configJson);
        if (config.isNotEnable()) {
            IAPLogger.log("IAPWorkerCenter", "initIAPConfig", "IAP未开启。");
            return;
        }
        IAPWorker newWorker = new IAPWorkerV6(activity, delegate, new IAPData(activity), config);
        newWorker.setReady(true);
        worker = newWorker;
        newWorker.connectToGooglePlay(() -> {
            newWorker.queryProducts();
            newWorker.queryPurchase();
            newWorker.queryHistoryPurchase();
        });
    }

    public boolean isNotEnable() {
        return config == null || config.isNotEnable();
    }

    public IAPWorker getWorker() {
        return worker;
    }
}

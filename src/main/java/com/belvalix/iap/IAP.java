/*
 * Forwards product lookups, purchases and lifecycle calls to the worker held by IAPWorkerCenter,
 * and does nothing while the loaded config marks IAP as disabled. initIAP passes the config string
 * to the center. Product info and purchase also need the worker to report ready; otherwise they
 * log an error and return null or nothing.
 */
package com.belvalix.iap;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.belvalix.iap.worker.IAPWorker;
import com.belvalix.iap.worker.IAPWorkerCenter;

public class IAP {
    private final IAPWorkerCenter workerCenter;

    public IAP(Activity activity, IAPIDelegate callback) {
        workerCenter = new IAPWorkerCenter(activity, callback);
    }

    public IAPProductInfo getProductInfo(String productId) {
        if (workerCenter.isNotEnable()) return null;
        IAPWorker worker = getWorker();
        if (worker.isNotReady()) {
            IAPLogger.log("IAP", "获取产品信息", "Error. Worker初始化未完成。");
            return null;
        }
        // The JNI helper turns a null from this path into an empty JSON object.
        return worker.getProductInfo(productId);
    }

    public void onDestroy() {
        if (workerCenter.isNotEnable()) return;
        IAPWorker worker = getWorker();
        // getWorker is marked nullable, so lifecycle calls skip the worker when there is none, but
        // the log line below still runs.
        if (worker != null) {
            worker.onDestroy();
        }
        IAPLogger.log("IAP", "onDestroy", "BillingClient销毁.");
    }

    public void onResume() {
        if (workerCenter.isNotEnable()) return;
        IAPWorker worker = getWorker();
        if (worker != null) {
            worker.onResume();
        }
    }

    public void purchase(String productId) {
        if (workerCenter.isNotEnable()) return;
        IAPWorker worker = getWorker();
        if (worker.isNotReady()) {
            IAPLogger.log("IAP", "发起内购", "Error. Worker初始化未完成。");
            return;
        }
        worker.startPurchase(productId);
    }

    @Nullable
    private IAPWorker getWorker() {
        return workerCenter.getWorker();
    }

    public void initIAP(String config) {
        workerCenter.initIAPConfig(config);
    }
}

// Stand-in for Google Play Billing's BillingClient implementation, with the Play Store behind it
// played by this class: it binds the billing service, answers from the product catalog in
// stubs/billing_catalog.json, owns no purchases and has no history, consumes what it is asked
// to, and every billing flow ends unpaid (USER_CANCELED). Its work runs on the main looper.
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.PurchasesUpdatedReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.function.BiConsumer;

public class cn extends bn {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    public PurchasesUpdatedReceiver d;
    public Context e;
    public td f = new td();
    /** The store's catalog while the service is bound. */
    public JSONArray g;
    public m15 h;
    /** Whether product details (billing V6) are supported. */
    public boolean q;
    /** Unused by the stand-in, which runs its work on the main looper. */
    public ExecutorService u;

    public cn(Context context, ow2 listener) {
        e = context.getApplicationContext();
        d = new PurchasesUpdatedReceiver(listener);
    }

    @Override
    public boolean a() {
        return a == 2 && g != null && h != null;
    }

    @Override
    public void d(dn listener) {
        if (a()) {
            listener.onBillingSetupFinished(s15.i);
            return;
        }
        a = 1;
        h = new m15(this, listener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        if (!e.bindService(intent, h, Context.BIND_AUTO_CREATE)) {
            a = 0;
            h = null;
            listener.onBillingSetupFinished(new jn(3, "Billing service unavailable on device."));
        }
    }

    /** Called by m15 once the service is bound: loads the store's catalog. */
    void onConnected() throws Exception {
        try (InputStream in = cn.class.getResourceAsStream("/billing_catalog.json")) {
            g = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        q = true;
        a = 2;
    }

    public Handler e() {
        return new Handler(Looper.getMainLooper());
    }

    /** The result for a call that could not be scheduled. */
    public jn g() {
        return (a == 0 || a == 3) ? s15.j : s15.f;
    }

    /** Runs the call on the handler, and onTimeout if it has not run within the timeout. */
    public Future<?> i(Callable<?> callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<?> task = new FutureTask<>(callable);
        handler.post(task);
        handler.postDelayed(() -> {
            if (!task.isDone()) {
                task.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return task;
    }

    /** Details of the catalog's products among productIds. */
    public void queryProductDetails(List<String> productIds, BiConsumer<jn, List<zr2>> listener) {
        if (!a()) {
            listener.accept(s15.j, new ArrayList<>());
            return;
        }
        i(() -> {
            List<zr2> found = new ArrayList<>();
            for (int k = 0; k < g.length(); k++) {
                JSONObject product = g.getJSONObject(k);
                if (productIds.contains(product.getString("productId"))) {
                    found.add(new zr2(product));
                }
            }
            e().post(() -> listener.accept(s15.i, found));
            return null;
        }, 30000L, () -> listener.accept(new jn(-3, "Timeout"), new ArrayList<>()), e());
    }

    /** Starts the purchase flow; the store answers that the player did not pay. */
    public jn launchBillingFlow(Activity activity, zr2 productDetails) {
        if (!a()) {
            return s15.j;
        }
        e().post(() -> d.a(new jn(1, "User canceled."), null));
        return s15.i;
    }
}

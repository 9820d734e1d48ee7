/*
 * Keeps, in a private preferences file, the set of order ids that were granted but not yet
 * consumed. Each call reads the stored set into a new HashSet, changes that copy and writes the
 * whole set back with commit, so the change is written before the call returns.
 */
package com.belvalix.iap;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the order ids that were granted but not yet consumed, so that a restart does not grant
 * them again.
 */
public class IAPData {
    private static final String KEY_UNCONSUMED = "unconsumed_purchases";

    private final SharedPreferences preferences;

    public IAPData(Context context) {
        preferences = context.getSharedPreferences("IAPData", Context.MODE_PRIVATE);
    }

    private Set<String> unconsumed() {
        // Gives an empty set when nothing is stored yet.
        return new HashSet<>(preferences.getStringSet(KEY_UNCONSUMED, new HashSet<>()));
    }

    public boolean isUnconsumedPurchase(String orderId) {
        return unconsumed().contains(orderId);
    }

    public void addUnconsumedPurchase(String orderId) {
        Set<String> orders = unconsumed();
        orders.add(orderId);
        preferences.edit().putStringSet(KEY_UNCONSUMED, orders).commit();
    }

    public void purchaseConsumed(String orderId) {
        Set<String> orders = unconsumed();
        orders.remove(orderId);
        preferences.edit().putStringSet(KEY_UNCONSUMED, orders).commit();
    }
}

// Stand-in for Google Play Billing's connection to the billing service.
package com.chartboost.heliumsdk.impl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class m15 implements ServiceConnection {
    public final Object a = new Object();
    /** Set once the client ended the connection. */
    public boolean b;
    public dn c;
    private final cn client;

    public m15(cn client, dn listener) {
        this.client = client;
        c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        dn listener;
        synchronized (a) {
            if (b) {
                return;
            }
            listener = c;
        }
        try {
            // The bound binder goes unused, while Play Billing talks to the store through it; this
            // stub reads a bundled catalog instead.
            client.onConnected();
        } catch (Exception e) {
            client.a = 0;
            listener.onBillingSetupFinished(new jn(6, "Store catalog unreadable: " + e));
            return;
        }
        listener.onBillingSetupFinished(s15.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.g = null;
        client.a = 0;
        synchronized (a) {
            if (c != null) {
                c.onBillingServiceDisconnected();
            }
        }
    }
}

// Stand-in for Google Play Billing's timeouts: 15 of the owned-purchases query, 13 of the history.
package com.chartboost.heliumsdk.impl;

import java.util.ArrayList;

public class j5 implements Runnable {
    private final cn client;
    private final n91 listener;
    private final int kind;

    public j5(cn client, n91 listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        jn timeout = new jn(-3, "Timeout");
        switch (kind) {
            case 15:
                client.f.t(fg3.i0(24, 9, timeout));
                listener.a(timeout, new ArrayList<>());
                break;
            case 13:
                client.f.t(fg3.i0(24, 11, timeout));
                listener.b(timeout, new ArrayList<>());
                break;
        }
    }
}

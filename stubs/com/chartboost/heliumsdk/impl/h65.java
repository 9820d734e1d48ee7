// Stand-in for Google Play Billing's calls to the store: 1 consumes a purchase, 3 asks for the
// owned purchases, 4 for the purchase history. The stand-in store sells nothing (every billing
// flow ends unpaid), so it owns no purchases and has no history.
package com.chartboost.heliumsdk.impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class h65 implements Callable<Object> {
    private final cn client;
    private final Object params;
    private final Object listener;
    private final int kind;

    public h65(cn client, Object params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 1:
                String token = ((zm0) params).b;
                client.f.u(fg3.j0(4));
                client.e().post(() -> ((i90) listener).a(token, s15.i));
                break;
            case 3:
                client.e().post(() -> ((n91) listener).a(s15.i, new ArrayList<>()));
                break;
            case 4:
                client.e().post(() -> ((n91) listener).b(s15.i, new ArrayList<>()));
                break;
        }
        return null;
    }
}

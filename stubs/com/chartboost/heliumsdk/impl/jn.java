// Stand-in for Google Play Billing's BillingResult.
package com.chartboost.heliumsdk.impl;

public class jn {
    public final int a;
    public final String b;

    public jn(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}

// Stand-in for Google Play Billing's parameter builders (1 consume, 2 history, 3 owned purchases):
// b is the purchase token or the product type.
package com.chartboost.heliumsdk.impl;

public class zm0 {
    public String b;

    public zm0(int kind, int unused) {
    }
}

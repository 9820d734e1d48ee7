// Stand-in for Google Play Billing's query and consume parameters: b is the product type or token.
package com.chartboost.heliumsdk.impl;

public class u60 {
    public String b;

    public u60() {
    }

    public u60(zm0 builder) {
        b = builder.b;
    }

    public u60(zm0 builder, int unused) {
        b = builder.b;
    }
}

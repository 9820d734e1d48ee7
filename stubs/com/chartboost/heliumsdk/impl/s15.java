// Stand-in for Google Play Billing's table of fixed billing results.
package com.chartboost.heliumsdk.impl;

public class s15 {
    public static final jn f = new jn(5, "Invalid product type.");
    public static final jn i = new jn(0, "");
    public static final jn j = new jn(-1, "Service disconnected.");
    public static final jn p = new jn(-2, "Feature not supported.");
}

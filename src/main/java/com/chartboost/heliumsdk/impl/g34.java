package com.chartboost.heliumsdk.impl;

/**
 * The remote config, set up by the start.
 */
public class g34 {
    public static kw0 h;
}

package com.chartboost.heliumsdk.impl;

/**
 * Cached channel, sub-channel and Google advertising id.
 */
public class td0 {
    public static String h = "";
    public static String i = "";
    public static String j = "";
}

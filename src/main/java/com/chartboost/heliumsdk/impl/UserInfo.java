package com.chartboost.heliumsdk.impl;

/**
 * Cached channel, sub-channel and Google advertising id.
 */
public class UserInfo {
    public static String channel = "";
    public static String subChannel = "";
    public static String googleId = "";
}

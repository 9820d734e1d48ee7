package com.chartboost.heliumsdk.impl;

/**
 * The remote config, set up by the start.
 */
public class RemoteConfigHolder {
    public static kw0 remoteConfig;
}

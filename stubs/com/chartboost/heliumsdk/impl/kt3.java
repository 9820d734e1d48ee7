// Stand-in for the TikTok Business SDK's currencies.
package com.chartboost.heliumsdk.impl;

public enum kt3 {
    USD
}

package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for Pangle's TTAdSdk: init keeps the config, and the ad manager makes the stand-in's
 * loaders.
 */
public class TTAdSdk {

    public static TTAdConfig config;
    public static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        // Only keeps the config; the SDK's init also starts the SDK.
        TTAdSdk.config = config;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}

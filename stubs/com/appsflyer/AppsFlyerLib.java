package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK (the real one is not served by Maven). startTracking delivers
 * the install's conversion data to the listener given to init, on the main thread. A run sets
 * that data in conversionData; while it is null the conversion fails.
 */
public class AppsFlyerLib {

    public static Map<String, String> conversionData;
    public static AppsFlyerLib instance = new AppsFlyerLib();

    public String devKey;
    public AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    /**
     * Sends nothing over the network, unlike the SDK, and with no listener from init it does
     * nothing.
     */
    public void startTracking(Application application) {
        Map<String, String> data = conversionData;
        AppsFlyerConversionListener target = listener;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (data != null) {
                target.onInstallConversionDataLoaded(data);
            } else {
                target.onInstallConversionFailure("no conversion data");
            }
        });
    }
}

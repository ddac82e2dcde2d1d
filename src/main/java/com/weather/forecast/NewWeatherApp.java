package com.weather.forecast;

import android.app.Application;

public class NewWeatherApp extends Application {

    public static NewWeatherApp instance;

    /**
     * Set once onCreate has started the SDKs and the config.
     */
    public static boolean initialized;

    public static boolean radarFreeExpired;

    /**
     * Whether the ad-free upgrade was bought. No purchase is recorded yet, so it answers unpaid.
     */
    public static boolean isAdFree() {
        return false;
    }

    public static NewWeatherApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

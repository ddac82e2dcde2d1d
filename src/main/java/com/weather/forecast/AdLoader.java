package com.weather.forecast;

/**
 * The handle AdSdk.loadAd returns for one placement's load.
 */
public interface AdLoader {
    /**
     * Stops delivering the load's events to its listener.
     */
    void destroy();
}

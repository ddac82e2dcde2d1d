/*
 * Single-method callback interface for a deferred deep link.
 */
package com.weather.forecast;

/**
 * The host's callback for a deferred deep link (AdSdk.registerHandler); gets the link's query.
 */
public interface PendingDataHandler {
    void onDeepLink(String deepLink);
}

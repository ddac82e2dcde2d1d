/*
 * Callback for billing connection results, including whether a retry produced them.
 */
package com.weather.forecast;

/**
 * Hears each billing connection result (response code, and whether it was a retry).
 */
public interface ConnectionListener {
    void onConnectionResult(int responseCode, boolean isRetried);
}

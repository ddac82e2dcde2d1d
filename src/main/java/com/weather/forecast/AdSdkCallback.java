/*
 * Three host callbacks: readiness, errors with a code and cause, and time updates.
 */
package com.weather.forecast;

/**
 * The host's callback for the SDK's state (AdSdk.setCallback); AdReportBridge delivers to it.
 */
public interface AdSdkCallback {
    void onReady();
    void onError(int code, Throwable error);
    void onTimeUpdate(long time);
}

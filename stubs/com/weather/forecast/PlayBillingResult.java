package com.weather.forecast;

/**
 * Part of the Play Billing stand-in (see PlayBillingClient): the result of a billing call.
 */
public class PlayBillingResult {
    private final int responseCode;

    public PlayBillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}

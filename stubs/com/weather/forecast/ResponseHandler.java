package com.weather.forecast;

/**
 * Part of the Play Billing stand-in (see PlayBillingClient): receives an acknowledgement's result.
 */
public interface ResponseHandler {
    void onResponse(PlayBillingResult billingResult);
}

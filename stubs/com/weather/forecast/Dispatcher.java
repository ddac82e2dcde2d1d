package com.weather.forecast;

/**
 * Part of the Play Billing stand-in (see PlayBillingClient): the client's acknowledge path,
 * which DeferredInvocation runs.
 */
public interface Dispatcher {
    void dispatch(RequestParams params, ResponseHandler handler);
}

package com.weather.forecast;

/**
 * Part of the Play Billing stand-in (see PlayBillingClient): hears how a connection went.
 */
public interface PlayBillingStateListener {
    void onSetupFinished(PlayBillingResult billingResult);

    /**
     * Never called in this stub; Play Billing calls it when the service connection drops.
     */
    void onDisconnected();
}

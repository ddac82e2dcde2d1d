package com.weather.forecast;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Part of the Play Billing stand-in (see PlayBillingClient): hears each purchase flow's outcome.
 */
public interface PlayPurchasesListener {
    void onPurchasesUpdated(PlayBillingResult result, List<Purchase> purchaseList);
}

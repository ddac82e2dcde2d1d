package com.weather.forecast;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Part of the Play Billing stand-in (see PlayBillingClient): receives a product query's answer.
 */
public interface SkuDetailsCallback {
    void onSkuDetails(PlayBillingResult billingResult, List<SkuDetails> skuDetailsList);
}

/*
 * Three outcomes of a purchase flow, each reported through its own method.
 */
package com.weather.forecast;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Hears how a purchase flow ended.
 */
public interface PurchaseListener {
    void onPurchasesUpdated(List<Purchase> purchases);

    void onCanceled();

    void onPurchaseFailed(int responseCode);
}

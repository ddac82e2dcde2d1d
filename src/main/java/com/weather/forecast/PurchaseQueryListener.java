/*
 * Callback pair for a purchase query: a list on success, an error code otherwise.
 */
package com.weather.forecast;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the PURCHASED purchases a query found, or the query's error code.
 */
public interface PurchaseQueryListener {
    void onQuerySucceeded(List<Purchase> purchases);

    void onQueryFailed(int responseCode);
}

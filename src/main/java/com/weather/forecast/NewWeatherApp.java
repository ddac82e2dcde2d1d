package com.weather.forecast;

import android.app.Application;

import com.android.billingclient.api.Purchase;

public class NewWeatherApp extends Application {

    public static NewWeatherApp instance;

    /**
     * Set once onCreate has started the SDKs and the config.
     */
    public static boolean initialized;

    public static boolean radarFreeExpired;

    /**
     * Whether the ad-free subscription was bought: a PURCHASED subscription among the billing
     * client's purchases (none while it is not connected).
     */
    public static boolean isAdFree() {
        Purchase.PurchasesResult result = BillingManager.getInstance().billingClient.queryPurchases("subs");
        if (result.getResponseCode() == 0 && result.getPurchasesList() != null) {
            for (Purchase purchase : result.getPurchasesList()) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static NewWeatherApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SubscriptionLoader.appContext = this;
        // Connects to billing and acknowledges what the account bought
        BillingManager.getInstance().queryPurchases();
    }
}

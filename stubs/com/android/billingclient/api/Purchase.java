package com.android.billingclient.api;

import java.util.List;

/**
 * Part of the Play Billing stand-in (see com.weather.forecast.PlayBillingClient): one purchase
 * the account owns, and whether the app has acknowledged it.
 */
public class Purchase {
    private final String purchaseToken;
    private final int purchaseState;
    public boolean acknowledged;

    /**
     * The library's Purchase is made from the purchase JSON and its signature; this one takes
     * token and state directly.
     */
    public Purchase(String purchaseToken, int purchaseState) {
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public static class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        public PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}

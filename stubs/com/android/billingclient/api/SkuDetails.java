package com.android.billingclient.api;

/**
 * Part of the Play Billing stand-in (see com.weather.forecast.PlayBillingClient): a product the
 * store sells.
 */
public class SkuDetails {
    private final String sku;
    private final String type;
    private final String title;
    private final String price;

    /**
     * The library parses SkuDetails from JSON; this takes each field directly.
     */
    public SkuDetails(String sku, String type, String title, String price) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}

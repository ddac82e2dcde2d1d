package com.weather.forecast;

import com.android.billingclient.api.SkuDetails;

/**
 * Part of the Play Billing stand-in (see PlayBillingClient): what a purchase flow buys.
 */
public class PurchaseFlowParams {
    public SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PurchaseFlowParams params = new PurchaseFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public PurchaseFlowParams build() {
            return params;
        }
    }
}

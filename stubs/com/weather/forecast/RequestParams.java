package com.weather.forecast;

/**
 * Part of the Play Billing stand-in (see PlayBillingClient): an acknowledge request.
 */
public class RequestParams {
    public String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final RequestParams params = new RequestParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public RequestParams build() {
            // Nothing is checked here, unlike Play Billing, which throws without a purchase token.
            return params;
        }
    }
}

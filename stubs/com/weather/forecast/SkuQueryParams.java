package com.weather.forecast;

import java.util.List;

/**
 * Part of the Play Billing stand-in (see PlayBillingClient): a product query (ids and type).
 */
public class SkuQueryParams {
    public List<String> skus;
    public String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuQueryParams params = new SkuQueryParams();

        public Builder setSkus(List<String> skus) {
            params.skus = skus;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public SkuQueryParams build() {
            // Nothing is checked here; Play Billing's build throws when the ids or type are
            // missing.
            return params;
        }
    }
}

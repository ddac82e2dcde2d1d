package com.mopub.common;

/**
 * Stand-in for the MoPub SDK's init configuration: the ad unit it is set up with.
 */
public class SdkConfiguration {

    public final String adUnitId;

    public SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static class Builder {
        public final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId);
        }
    }
}

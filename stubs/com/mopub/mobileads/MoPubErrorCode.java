package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK's banner and interstitial load errors.
 */
public enum MoPubErrorCode {
    /**
     * Only NO_FILL exists here; the SDK's enum has many more codes.
     */
    NO_FILL(1001);

    public final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}

package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's native load errors.
 */
public enum NativeErrorCode {
    /**
     * Only NO_FILL here; the SDK has many codes.
     */
    NO_FILL(1001);

    public final int intCode;

    NativeErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: the stand-in asks for nothing beyond the unit id, so a
 * request carries no options.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

package com.android.installreferrer.api;

/**
 * Stand-in for the Play Install Referrer library's ReferrerDetails, keeping the e() the code
 * calls for the referrer URL (the served library names it getInstallReferrer).
 */
public class ReferrerDetails {

    public final String referrer;

    /**
     * The library builds ReferrerDetails from a Bundle; here only the referrer string is kept.
     */
    public ReferrerDetails(String referrer) {
        this.referrer = referrer;
    }

    public String e() {
        return referrer;
    }
}

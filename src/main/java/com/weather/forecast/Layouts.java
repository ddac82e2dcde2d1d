package com.weather.forecast;

/**
 * Layout ids of the Facebook native ad views.
 */
public final class Layouts {
    public static final int facebook_native_ad = R.layout.facebook_native_ad;
    public static final int facebook_native_ad_timed = R.layout.facebook_native_ad_timed;
    public static final int facebook_native_ad_timed_alt = R.layout.facebook_native_ad_timed_alt;
}

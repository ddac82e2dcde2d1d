package com.weather.forecast;

/**
 * Layout id of AdActivity.
 */
public final class AdLayouts {
    public static final int activityAd = R.layout.activity_ad;
}

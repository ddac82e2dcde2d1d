package com.weather.forecast;

/**
 * View id of AdActivity's ad container.
 */
public final class AdViewIds {
    public static final int adContainer = R.id.activity_ad_container;
}

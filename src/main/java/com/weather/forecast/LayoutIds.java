package com.weather.forecast;

/**
 * Layout ids of the Pangle feed ad cards.
 */
public final class LayoutIds {
    public static final int feed_ad_image = R.layout.feed_ad_image;
    public static final int feed_ad_square_image = R.layout.feed_ad_square_image;
    public static final int feed_ad_video = R.layout.feed_ad_video;
}

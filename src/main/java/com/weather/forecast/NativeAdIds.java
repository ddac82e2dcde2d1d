package com.weather.forecast;

/**
 * View ids the MoPub native ad binders name in NativeAdLayouts.
 */
public final class NativeAdIds {
    public static final int icon = R.id.ad_icon;
    public static final int title = R.id.ad_title;
    public static final int text = R.id.ad_body;
    public static final int callToAction = R.id.ad_call_to_action;
    public static final int privacyIcon = R.id.ad_choices_container;
    public static final int mainImage = R.id.ad_media;
    public static final int mediaLayout = R.id.ad_video_container;
}

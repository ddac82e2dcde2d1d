package com.weather.forecast;

/**
 * View ids the native ad views and feed ad cards look up.
 */
public final class ViewIds {
    public static final int native_ad_layout = R.id.native_ad_layout;
    public static final int ad_choices_container = R.id.ad_choices_container;
    public static final int ad_icon = R.id.ad_icon;
    public static final int ad_title = R.id.ad_title;
    public static final int ad_media = R.id.ad_media;
    public static final int ad_body = R.id.ad_body;
    public static final int ad_sponsored = R.id.ad_sponsored;
    public static final int ad_call_to_action = R.id.ad_call_to_action;
    public static final int ad_close = R.id.ad_close;
    public static final int ad_source = R.id.ad_source;
    public static final int ad_desc = R.id.ad_desc;
    public static final int ad_dislike = R.id.ad_dislike;
    public static final int ad_logo = R.id.ad_logo;
    public static final int ad_button = R.id.ad_button;
    public static final int ad_large_image = R.id.ad_large_image;
    public static final int ad_single_image = R.id.ad_single_image;
    public static final int ad_square_image = R.id.ad_square_image;
    public static final int ad_square_logo = R.id.ad_square_logo;
    public static final int ad_video_container = R.id.ad_video_container;
}

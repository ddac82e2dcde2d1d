package com.weather.forecast;

/**
 * Layout ids of the MoPub native ads: banner-sized and full-screen, static and video.
 */
public final class NativeAdLayouts {
    public static final int nativeBanner = R.layout.mopub_native_banner;
    public static final int nativeBannerVideo = R.layout.mopub_native_banner_video;
    public static final int nativeInterstitial = R.layout.mopub_native_interstitial;
    public static final int nativeInterstitialVideo = R.layout.mopub_native_interstitial_video;
}

package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for Google Mobile Ads' UnifiedNativeAd. A loaded ad is made from its unit id: the
 * headline and the advertiser are the unit id, the body names it, the icon is an orange square; it
 * has no store and no rating. A tap on a view UnifiedNativeAdView registered is its click, told to
 * the AdListener of its load until the ad is destroyed.
 */
public class UnifiedNativeAd {

    public String headline;
    public String body;
    public String callToAction;
    public String store;
    public String advertiser;
    public Double starRating;
    public NativeAd.Image icon;
    public AdListener listener;

    public UnifiedNativeAd(String adUnitId, AdListener listener) {
        headline = adUnitId;
        body = "An ad for " + adUnitId;
        callToAction = "Open";
        advertiser = adUnitId;
        icon = new NativeAd.Image(new ColorDrawable(0xFFEF6C00));
        this.listener = listener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getStore() {
        return store;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public Double getStarRating() {
        return starRating;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public void destroy() {
        listener = null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}

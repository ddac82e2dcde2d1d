package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;

/**
 * Stand-in for Google Mobile Ads' UnifiedNativeAdView: the frame of a native ad's views. It keeps
 * the view set for each asset; setNativeAd makes a tap on each of them the ad's click.
 */
public class UnifiedNativeAdView extends FrameLayout {

    public View headlineView;
    public View bodyView;
    public View callToActionView;
    public View iconView;
    public View storeView;
    public View advertiserView;
    public View starRatingView;
    public MediaView mediaView;
    public UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    /**
     * Only views set before this call get the tap, which only calls onAdClicked while the ad's
     * listener is non-null; this stub records no impression, unlike the SDK.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
        for (View view : Arrays.asList(headlineView, bodyView, callToActionView, iconView, storeView,
                advertiserView, starRatingView, mediaView)) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (ad.listener != null) {
                        ad.listener.onAdClicked();
                    }
                });
            }
        }
    }
}

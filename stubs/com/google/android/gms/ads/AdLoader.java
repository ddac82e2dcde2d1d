package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for Google Mobile Ads' AdLoader for native ads: a load hands a plain UnifiedNativeAd made
 * from the unit id to the native listener; the ad's clicks and a failed load go to the AdListener.
 */
public class AdLoader {

    public final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        Loads.answer(builder.adUnitId, () -> builder.adListener, () -> builder.nativeListener
                .onUnifiedNativeAdLoaded(new UnifiedNativeAd(builder.adUnitId, builder.adListener)));
    }

    public static class Builder {
        public final String adUnitId;
        public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        public AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Facebook Audience Network's NativeAd. A loaded ad is made from its unit id: the
 * advertiser is the unit id, the body names it. Each view registered for interaction reports a
 * tap as the ad's click until the ad is unregistered or destroyed.
 */
public class NativeAd implements Ad {

    public final Context context;
    public final String placementId;
    public NativeAdListener listener;
    public boolean loaded;
    public List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public NativeAdLoadConfig buildLoadAdConfig() {
        return new NativeAdLoadConfig();
    }

    public void loadAd(NativeAdLoadConfig config) {
        listener = config.listener;
        Loads.answer(this, placementId, () -> listener, () -> loaded = true);
    }

    public String getAdvertiserName() {
        return loaded ? placementId : null;
    }

    public String getAdBodyText() {
        return loaded ? "An ad for " + placementId : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(NativeAdLayout layout, MediaView mediaView, MediaView iconView,
                                           List<View> clickableViews) {
        // This stub ignores the layout, the media view and the icon view, so both views keep their
        // grey "Ad" box; the real SDK draws the ad's media and icon into them when it registers
        // the views.
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
            registeredViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public void destroy() {
        unregisterView();
        listener = null;
        loaded = false;
    }

    /**
     * The load config and its builder in one.
     */
    public static class NativeAdLoadConfig {
        public NativeAdListener listener;

        public NativeAdLoadConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfig build() {
            return this;
        }
    }
}

/*
 * Adds one step to the shared ad holder: placing its adView into a host container.
 */
package com.weather.forecast;

import android.view.ViewGroup;
import android.view.ViewParent;

import app.ads.sdk.model.AdUnitConfig;

/**
 * A holder whose ad is a view placed in the host's container: banners and in-page native ads.
 */
public abstract class BannerAdHolder extends AdHolder {

    public BannerAdHolder(AdUnitConfig adBean) {
        super(adBean);
    }

    /**
     * Puts the ad view in the container in place of what it held; a view still in another parent
     * is moved.
     */
    public void show(ViewGroup container) {
        // A view can have only one parent, so the ad is detached from any earlier container first;
        // the target is then cleared so that it holds only the ad.
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }
}

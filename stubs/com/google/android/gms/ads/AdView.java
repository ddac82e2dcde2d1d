package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' banner AdView: a green box of the size's height that shows "Ad"
 * and the unit id once loaded; a tap is the ad's click.
 */
public class AdView extends TextView {

    public String adUnitId;
    public AdListener listener;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF2E7D32);
        setTextColor(Color.WHITE);
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        // This stub applies only the height, so the width is left to the surrounding layout; the
        // real AdView sizes itself to both dimensions, for example 320 by 50 dp for BANNER.
        setHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Loads.answer(adUnitId, () -> listener, () -> {
            setText("Ad: " + adUnitId);
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

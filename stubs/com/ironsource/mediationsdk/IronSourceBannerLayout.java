package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Stand-in for the IronSource SDK's banner view: an orange box of the size's height that shows
 * "Ad" and the placement once loaded; a tap is the ad's click.
 */
public class IronSourceBannerLayout extends TextView {

    public BannerListener listener;

    /**
     * A TextView here, where the SDK's banner layout is a FrameLayout that holds the ad network's
     * own view.
     */
    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        setHeight(Math.round(size.height * activity.getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE65100);
        setTextColor(Color.WHITE);
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onBannerAdClicked();
            }
        });
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}

package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's InterstitialAd. show() opens a full-screen dialog, a
 * dark box with "Ad" and the unit id: a tap is the ad's click, closing the dialog (back) its
 * dismissal. A loaded ad shows once.
 */
public class InterstitialAd implements Ad {

    public final Context context;
    public final String placementId;
    public InterstitialAdListener listener;
    public boolean loaded;
    public Dialog dialog;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        Loads.answer(this, placementId, () -> listener, () -> loaded = true);
    }

    public boolean show() {
        if (!loaded || listener == null) {
            return false;
        }
        loaded = false;
        TextView content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(0xFF263238);
        content.setTextColor(Color.WHITE);
        content.setText("Ad: " + placementId);
        content.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        dialog.show();
        listener.onInterstitialDisplayed(this);
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    /**
     * The load config and its builder in one.
     */
    public static class InterstitialLoadAdConfig {
        public InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}

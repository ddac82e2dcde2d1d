package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. show() opens a full-screen dialog, a dark box
 * with "Ad" and the unit id: a tap is the ad's click, closing the dialog (back) closes the ad. A
 * loaded ad shows once.
 */
public class InterstitialAd {

    public final Context context;
    public String adUnitId;
    public AdListener listener;
    public boolean loaded;
    public Dialog dialog;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Loads.answer(adUnitId, () -> listener, () -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        TextView content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(0xFF263238);
        content.setTextColor(Color.WHITE);
        content.setText("Ad: " + adUnitId);
        content.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdOpened();
        }
    }
}

package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.mopub.common.Loads;

/**
 * Stand-in for the MoPub SDK's interstitial. show() opens a full-screen dialog, a dark green box
 * with "Ad" and the unit id: a tap is the ad's click, closing the dialog (back) its dismissal. A
 * loaded ad shows once.
 */
public class MoPubInterstitial {

    public final Activity activity;
    public final String adUnitId;
    public InterstitialAdListener listener;
    public boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        Loads.answer(adUnitId, () -> listener, current -> {
            ready = true;
            current.onInterstitialLoaded(this);
        }, current -> current.onInterstitialFailed(this, MoPubErrorCode.NO_FILL));
    }

    public void show() {
        // Here show() returns nothing and just does nothing when no ad is loaded or no listener is
        // set, whereas the SDK's show() returns a boolean telling whether it showed.
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        TextView content = new TextView(activity);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(0xFF1B5E20);
        content.setTextColor(Color.WHITE);
        content.setText("Ad: " + adUnitId);
        content.setOnClickListener(view -> {
            if (listener != null) {
                listener.onInterstitialClicked(this);
            }
        });
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        dialog.show();
        listener.onInterstitialShown(this);
    }

    public void destroy() {
        listener = null;
        ready = false;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}

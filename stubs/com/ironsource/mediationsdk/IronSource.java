package com.ironsource.mediationsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Stand-in for the IronSource SDK's process-wide calls. Loads answer on the main thread and fail
 * for an ad unit the init did not start or a banner with an empty placement; otherwise they fill
 * with a plain ad. The interstitial shows once, as a full-screen dialog on the activity last
 * resumed, a dark orange box with "Ad": a tap is its click, closing the dialog (back) closes it.
 */
public class IronSource {

    public enum AD_UNIT {
        INTERSTITIAL, BANNER
    }

    public static InterstitialListener interstitialListener;
    public static boolean interstitialReady;
    public static Activity activity;

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner, final String placementName) {
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerListener listener = banner.listener;
            if (listener == null) {
                return;
            }
            if (!E.a().adUnits.contains(AD_UNIT.BANNER) || TextUtils.isEmpty(placementName)) {
                listener.onBannerAdLoadFailed(new IronSourceError(509, "No fill: " + placementName));
                return;
            }
            banner.setText("Ad: " + placementName);
            listener.onBannerAdLoaded();
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        // This stub only drops the listener, so a load that is still pending ends without a
        // callback and the view stays on screen; the real destroyBanner also tears the banner
        // down.
        banner.listener = null;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialListener listener = interstitialListener;
            if (listener == null) {
                return;
            }
            if (!E.a().adUnits.contains(AD_UNIT.INTERSTITIAL)) {
                listener.onInterstitialAdLoadFailed(new IronSourceError(509, "No fill: interstitial not started"));
                return;
            }
            interstitialReady = true;
            listener.onInterstitialAdReady();
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void onResume(Activity resumed) {
        activity = resumed;
    }

    /**
     * The stand-in keeps the last resumed activity to show on.
     */
    public static void onPause(Activity paused) {
    }

    public static void showInterstitial() {
        final InterstitialListener listener = interstitialListener;
        // When no ad is ready, no activity has resumed or no listener is set, this stub returns
        // without any callback; the real SDK reports onInterstitialAdShowFailed to the listener
        // instead.
        if (!interstitialReady || activity == null || listener == null) {
            return;
        }
        interstitialReady = false;
        TextView content = new TextView(activity);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(0xFFBF360C);
        content.setTextColor(Color.WHITE);
        content.setText("Ad");
        content.setOnClickListener(view -> listener.onInterstitialAdClicked());
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> listener.onInterstitialAdClosed());
        dialog.show();
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdShowSucceeded();
    }
}

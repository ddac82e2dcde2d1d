package com.mopub.nativeads;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the MoPub SDK's loaded native ad: the title is the unit id, the text names it. A
 * tap on its rendered view is the ad's click.
 */
public class NativeAd {

    public final String adUnitId;
    public final List<MoPubAdRenderer> renderers;
    public MoPubNativeEventListener listener;

    public NativeAd(String adUnitId, List<MoPubAdRenderer> renderers) {
        this.adUnitId = adUnitId;
        this.renderers = renderers;
    }

    public String getTitle() {
        return adUnitId;
    }

    public String getText() {
        return "An ad for " + adUnitId;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public void handleClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public interface MoPubNativeEventListener {
        /**
         * Never called in this stub; the SDK calls it once the rendered ad has been seen on
         * screen.
         */
        void onImpression(View view);

        void onClick(View view);
    }
}

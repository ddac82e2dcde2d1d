/*
 * Offers two layers of callbacks: the loader-facing ones, and the simpler onAd ones that three of
 * them forward to.
 */
package com.weather.forecast;

/**
 * The host's listener for one AdSdk.loadAd. The loader calls onLoading, onLoaded, onFailed,
 * onClicked, onShown and onClosed; loaded, failed and closed are delivered on to onAdLoaded,
 * onAdFailed and onAdClosed. Override the ones needed.
 */
public abstract class AdLoadListener {

    public void onLoading() {
    }

    /**
     * A subclass that overrides onLoaded without calling super stops onAdLoaded from being called,
     * and the same holds for onFailed and onClosed.
     */
    public void onLoaded(AdHolder ad) {
        onAdLoaded(ad);
    }

    public void onFailed() {
        onAdFailed();
    }

    public void onClicked() {
    }

    public void onShown() {
    }

    public void onClosed() {
        onAdClosed();
    }

    public void onAdLoaded(AdHolder ad) {
    }

    public void onAdFailed() {
    }

    public void onAdClosed() {
    }
}

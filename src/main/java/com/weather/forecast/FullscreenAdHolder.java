/*
 * Adds a released flag to the shared ad holder, so callers can check isRelease before calling
 * show.
 */
package com.weather.forecast;

import android.app.Activity;

import app.ads.sdk.model.AdUnitConfig;

/**
 * A holder whose ad takes the whole screen once loaded: interstitials, full-screen videos and the
 * native ads shown in AdActivity. It knows when it has been torn down, so a show() after that can
 * do nothing.
 */
public abstract class FullscreenAdHolder extends AdHolder {

    public boolean released;

    public FullscreenAdHolder(AdUnitConfig adBean) {
        super(adBean);
    }

    public abstract void show(Activity activity);

    @Override
    public void destory() {
        // The flag is set before the base teardown runs, so it reads true even if that teardown
        // throws.
        released = true;
        super.destory();
    }

    public boolean isRelease() {
        return released;
    }
}

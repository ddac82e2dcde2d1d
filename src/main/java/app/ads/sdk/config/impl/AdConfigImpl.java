package app.ads.sdk.config.impl;

import app.ads.sdk.model.AdUnitConfig;

import com.weather.forecast.FullscreenAdHolder;

/**
 * Abstract ad base bound to an ad unit configuration.
 */
public abstract class AdConfigImpl extends FullscreenAdHolder {

    /**
     * Hands the unit config straight to FullscreenAdHolder and adds no state.
     */
    public AdConfigImpl(AdUnitConfig config) {
        super(config);
    }
}

package app.ads.sdk.config.impl;

import app.ads.sdk.model.AdUnitConfig;

import com.weather.forecast.BaseAd;

/**
 * Abstract ad base bound to an ad unit configuration.
 */
public abstract class AdConfigImpl extends BaseAd {

    /**
     * Hands the unit config straight to BaseAd and adds no state.
     */
    public AdConfigImpl(AdUnitConfig config) {
        super(config);
    }
}

package app.ads.sdk.config;

import android.content.Context;

import app.ads.sdk.model.AdUnitConfig;

import com.weather.forecast.AdHolder;

/**
 * One ad network: starts its SDK and builds its holders. AdManager picks the builder by the unit's
 * type, weight and ttl; a network without the format returns null from createAd.
 */
public abstract class BaseAdConfig {

    public abstract void initialize(Context context);

    public abstract AdHolder createBannerAd(AdUnitConfig config);

    public AdHolder createAd(AdUnitConfig config) {
        return null;
    }

    public abstract AdHolder createNativeAd(AdUnitConfig config);
}

/*
 * IronSource implementation of the BaseAdConfig factory, used by AdManager for type 6 at ttl 1
 * only. It overrides only initialize, createBannerAd (interstitial holder) and createNativeAd
 * (banner holder), and AdManager never calls createAd for this type.
 */
package app.ads.network;

import android.content.Context;

import com.ironsource.mediationsdk.E;
import com.ironsource.mediationsdk.IronSource;
import com.weather.forecast.BannerAdHolder;
import com.weather.forecast.FullscreenAdHolder;

import app.ads.sdk.config.BaseAdConfig;
import app.ads.sdk.model.AdCredentials;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.ironsource.IronSourceBannerAdapter;
import app.ads.ironsource.IronSourceInterstitialAdapter;

public class IronSourceAdapter extends BaseAdConfig {

    @Override
    public void initialize(Context context) {
        // The unit list passed here holds only the interstitial and banner units, the two holder
        // kinds this class builds; the other arguments are AdCredentials.appVersion, false and
        // null.
        E.a().a(context, AdCredentials.appVersion, false, null,
                new IronSource.AD_UNIT[]{IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER});
    }

    // interstitial
    @Override
    public FullscreenAdHolder createBannerAd(AdUnitConfig product) {
        return new IronSourceInterstitialAdapter(product);
    }

    // banner
    @Override
    public BannerAdHolder createNativeAd(AdUnitConfig product) {
        return new IronSourceBannerAdapter(product);
    }
}

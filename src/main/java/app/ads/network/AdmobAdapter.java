/*
 * Admob implementation of the BaseAdConfig factory, used by AdManager for types 1, 3 and 7.
 * initialize starts MobileAds with AdCredentials.appId, and the factory methods wrap an
 * AdUnitConfig in an Admob holder. AdManager calls createBannerAd at ttl 1 with weight 1,
 * createNativeAd at ttl 1 with weight 2, and createAd at ttl 2.
 */
package app.ads.network;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.weather.forecast.AdHolder;
import com.weather.forecast.BannerAdHolder;
import com.weather.forecast.FullscreenAdHolder;

import app.ads.sdk.config.BaseAdConfig;
import app.ads.sdk.model.AdCredentials;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.admob.BannerAdapter;
import app.ads.admob.InterstitialAdapter;
import app.ads.admob.NativeAdapter;
import app.ads.admob.NativeFeedAdapter;

public class AdmobAdapter extends BaseAdConfig {

    @Override
    public void initialize(Context context) {
        MobileAds.initialize(context, AdCredentials.appId);
    }

    // interstitial
    @Override
    public FullscreenAdHolder createBannerAd(AdUnitConfig product) {
        return new InterstitialAdapter(product);
    }

    @Override
    public AdHolder createAd(AdUnitConfig product) {
        // Weight 2 builds a NativeAdapter and weight 1 a NativeFeedAdapter; any other weight gives
        // null, which AdManager returns unchanged.
        int weight = product.getWeight();
        if (weight == 2) {
            return new NativeAdapter(product);
        }
        if (weight == 1) {
            return new NativeFeedAdapter(product);
        }
        return null;
    }

    // banner
    @Override
    public BannerAdHolder createNativeAd(AdUnitConfig product) {
        return new BannerAdapter(product);
    }
}

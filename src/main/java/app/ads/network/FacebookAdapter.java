/*
 * Facebook Audience Network implementation of the BaseAdConfig factory, used by AdManager for type
 * 2. initialize starts AudienceNetworkAds. createBannerAd builds the interstitial holder,
 * createNativeAd builds the banner holder, and createAd picks a native holder by weight.
 */
package app.ads.network;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.weather.forecast.AdHolder;
import com.weather.forecast.BannerAdHolder;
import com.weather.forecast.FullscreenAdHolder;

import app.ads.sdk.config.BaseAdConfig;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.facebook.FacebookBannerAd;
import app.ads.facebook.FacebookInterstitialAd;
import app.ads.facebook.FacebookNativeAd;
import app.ads.facebook.FacebookNativeTemplateAd;

public class FacebookAdapter extends BaseAdConfig {

    @Override
    public void initialize(Context context) {
        AudienceNetworkAds.initialize(context);
    }

    // interstitial
    @Override
    public FullscreenAdHolder createBannerAd(AdUnitConfig product) {
        return new FacebookInterstitialAd(product);
    }

    @Override
    public AdHolder createAd(AdUnitConfig product) {
        // Weight 2 gives a FacebookNativeAd, weight 1 a FacebookNativeTemplateAd, and anything
        // else null; only ttl 2 configs reach this method from AdManager.
        int weight = product.getWeight();
        if (weight == 2) {
            return new FacebookNativeAd(product);
        }
        if (weight == 1) {
            return new FacebookNativeTemplateAd(product);
        }

        return null;
    }

    // banner
    @Override
    public BannerAdHolder createNativeAd(AdUnitConfig product) {
        return new FacebookBannerAd(product);
    }
}

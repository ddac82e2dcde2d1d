/*
 * MoPub implementation of the BaseAdConfig factory, used by AdManager for type 4. initialize hands
 * the SDK a configuration built from AdCredentials.appSecret. createBannerAd builds the
 * interstitial holder, createNativeAd builds the banner holder, and createAd builds a native
 * holder chosen by weight.
 */
package app.ads.network;

import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.weather.forecast.AdHolder;
import com.weather.forecast.BannerAdHolder;
import com.weather.forecast.FullscreenAdHolder;

import app.ads.sdk.config.BaseAdConfig;
import app.ads.sdk.model.AdCredentials;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.mopub.MoPubBannerAdapter;
import app.ads.mopub.MoPubInterstitialAdapter;
import app.ads.mopub.MoPubNativeAdapter;
import app.ads.mopub.MoPubNativeViewAdapter;

public class MopubAdapter extends BaseAdConfig {

    @Override
    public void initialize(Context context) {
        // The completion listener is empty, so nothing in this class waits for or records the end
        // of SDK setup.
        MoPub.initializeSdk(context, new SdkConfiguration.Builder(AdCredentials.appSecret).build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {

            }
        });
    }

    // interstitial
    @Override
    public FullscreenAdHolder createBannerAd(AdUnitConfig product) {
        return new MoPubInterstitialAdapter(product);
    }

    @Override
    public AdHolder createAd(AdUnitConfig product) {
        // Weight 2 gives a MoPubNativeAdapter and weight 1 a MoPubNativeViewAdapter; other weights
        // return null.
        int weight = product.getWeight();
        if (weight == 2) {
            return new MoPubNativeAdapter(product);
        }
        if (weight == 1) {
            return new MoPubNativeViewAdapter(product);
        }

        return null;
    }

    // banner
    @Override
    public BannerAdHolder createNativeAd(AdUnitConfig product) {
        return new MoPubBannerAdapter(product);
    }
}

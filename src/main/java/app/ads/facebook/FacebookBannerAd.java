/*
 * Requests a Facebook Audience Network banner whose size depends on the config's placement, and
 * forwards load, error and click events to the holder's listener. The created AdView is held
 * through setAdView, which destroys any different AdView held before, and destory destroys the
 * current one before the base cleanup.
 */
package app.ads.facebook;

import android.app.Activity;
import android.view.View;

import app.ads.sdk.model.AdUnitConfig;
import app.ads.sdk.random.BannerSizes;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.weather.forecast.BannerAdHolder;

/**
 * Facebook banner view ad.
 */
public class FacebookBannerAd extends BannerAdHolder {


    public FacebookBannerAd(AdUnitConfig config) {
        super(config);
    }

    @Override
    public void destory() {
        // Views of other types are not destroyed here.
        if (adView instanceof AdView) {
            ((AdView) adView).destroy();
        }

        super.destory();
    }

    @Override
    public void load(Activity activity) {

        // With no ad unit config, nothing is requested and no listener callback fires.
        if (adBean == null) {
            return;
        }

        final AdView newAdView;
        // A placement equal to BannerSizes.bannerHeightKey gets a 50-high banner; any other
        // placement, including null, gets a 250-high rectangle.
        if (BannerSizes.bannerHeightKey.equals(adBean.getPlacement())) {
            newAdView = new AdView(activity, adBean.getUnitId(), AdSize.BANNER_HEIGHT_50);
        } else {
            newAdView = new AdView(activity, adBean.getUnitId(), AdSize.RECTANGLE_HEIGHT_250);
        }

        // Set before loading, so the previous AdView is destroyed and the new one is held before
        // any callback arrives.
        setAdView(newAdView);

        AdView.AdViewLoadConfig loadAdConfig =
                newAdView.buildLoadAdConfig()
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Ad error callback
                                        if (listener != null) {
                                            listener.onAdFailed(adError.getErrorCode(), adError.getErrorMessage());
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Ad loaded callback
                                        if (listener != null) {
                                            listener.onAdLoaded();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        // Ad clicked callback
                                        if (listener != null) {
                                            listener.onAdClicked();
                                        }
                                    }

                                    // Impressions are not passed on to the listener.
                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback

                                    }
                                })
                        .build();

        newAdView.loadAd(loadAdConfig);

        // Fires once the request is issued, not when it completes.
        if (listener != null) {
            listener.onAdRequest();
        }
    }

    @Override
    public void setAdView(View adView) {

        // Skips destroying when the same view is set again, so re-setting the current banner keeps
        // it alive.
        if (this.adView != null && this.adView != adView && this.adView instanceof AdView) {
            ((AdView) this.adView).destroy();
        }

        super.setAdView(adView);
    }
}

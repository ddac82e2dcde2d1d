/*
 * Loads a Facebook Audience Network native ad into a FacebookNativeAdView created for each load.
 * The view is held through setAdView before the request. When the ad arrives, the click freeze and
 * click-area settings from the config are copied to the view, then the ad is handed over and
 * bound, and the listener is told. destory releases the view's ad before the base cleanup.
 */
package app.ads.facebook;

import android.app.Activity;

import app.ads.nativead.AbstractNativeAdView;
import app.ads.nativead.FacebookNativeAdView;
import app.ads.sdk.model.AdUnitConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.weather.forecast.BannerAdHolder;

/**
 * Facebook native ad shown in a custom native ad view.
 */
public class FacebookNativeAd extends BannerAdHolder {

    public FacebookNativeAd(AdUnitConfig config) {
        super(config);
    }

    @Override
    public void destory() {

        // Only a FacebookNativeAdView has its ad destroyed here.
        if (adView instanceof FacebookNativeAdView) {
            ((FacebookNativeAdView) adView).destroyAd();
        }

        super.destory();
    }

    @Override
    public void load(Activity activity) {
        final AbstractNativeAdView nativeAdView = new FacebookNativeAdView(activity);
        setAdView(nativeAdView);

        // The SDK ad object is captured by the listener and given to the view only in onAdLoaded.
        final NativeAd nativeAd = new NativeAd(activity, adBean.getUnitId());
        NativeAdListener nativeAdListener =
                new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                        if (listener != null) {
                            listener.onAdFailed(adError.getErrorCode(), adError.getErrorMessage());
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Settings go in first so they are already on the view when the ad is set
                        // and bound; the freeze time comes from getImpressionCount and the
                        // click-area chance from getDailyCap.
                        nativeAdView.setFrozenTime(adBean.getImpressionCount());
                        nativeAdView.setClickArea(adBean.getClickArea());
                        nativeAdView.setClickAreaChance(adBean.getDailyCap());

                        nativeAdView.setNativeAd(nativeAd);
                        nativeAdView.bindNativeAd();

                        // Native ad is loaded and ready to be displayed
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    // Impressions are not passed on to the listener.
                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }
                };

        NativeAd.NativeAdLoadConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();

        // Load the Native ad
        nativeAd.loadAd(loadAdConfig);

        // Fires once the request is issued, not on completion.
        if (listener != null) {
            listener.onAdRequest();
        }
    }
}

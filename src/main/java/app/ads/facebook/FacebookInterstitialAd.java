/*
 * Loads and shows a Facebook Audience Network interstitial. Each load creates a new InterstitialAd
 * whose listener forwards events to the holder's listener, and records shows and clicks in
 * AdStrategy and shows in ImpressionTracker. On dismissal it posts a PlaceholderAd event, and both
 * dismissal and a load error destroy the ad. show acts only while an ad object is held.
 */
package app.ads.facebook;

import android.app.Activity;

import app.ads.sdk.config.impl.AdConfigImpl;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.placeholder.PlaceholderAd;
import app.ads.strategy.AdStrategy;
import org.greenrobot.eventbus.EventBus;
import app.sdk.impression.ImpressionTracker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialAd extends AdConfigImpl{

    /**
     * Null after destory, so a later show call does nothing until load runs again.
     */
    public InterstitialAd interstitialAd;

    public FacebookInterstitialAd(AdUnitConfig adUnitConfig) {
        super(adUnitConfig);
    }

    @Override
    public void destory() {
        // Destroying the SDK object and clearing the field lets the same holder be loaded again;
        // both listener paths that end the ad call this.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
        super.destory();
    }

    @Override
    public void load(Activity activity) {

        // With no ad unit config, nothing is created or requested.
        if (adBean == null) {
            return;
        }
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(activity, adBean.getUnitId());


        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                if (listener != null) {
                    listener.onAdShow();
                }

                // A show is recorded for this platform, and ImpressionTracker receives the
                // config's getMaxShows value.
                AdStrategy.getInstance().recordShow(getPlatform());
                ImpressionTracker.getInstance().record(adBean.getMaxShows());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (listener != null) {
                    listener.onAdClose();
                }

                // The PlaceholderAd event goes out before destory clears the ad.
                EventBus.getDefault().post(new PlaceholderAd());
                destory();
                // Interstitial dismissed callback

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (listener != null) {
                    listener.onAdFailed(adError.getErrorCode(), adError.getErrorMessage());
                }

                // Ad error callback
                destory();
            }

            @Override
            public void onAdLoaded(Ad ad) {


                // Interstitial ad is loaded and ready to be displayed
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicks are recorded before the listener hears of them.
                AdStrategy.getInstance().recordClick(getPlatform());

                if (listener != null) {
                    listener.onAdClicked();
                }
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

        };


        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
        interstitialAd.loadAd(loadAdConfig);

        // Fires right after the request is issued, not on completion.
        if (listener != null) {
            listener.onAdRequest();
        }
    }

    @Override
    public void show(Activity activity) {
        // Nothing is shown while isRelease() returns true.
        if (isRelease()) {
            return;
        }
        // Show the ad
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }
}

/*
 * Loads an AdMob banner for one unit and relays the SDK's load, failure and click events to the
 * holder's listener. Each load call builds a fresh AdView, sizes it by placement, gives it to the
 * holder through setAdView and then requests an ad. destory destroys that AdView before the base
 * teardown runs.
 */
package app.ads.admob;

import android.app.Activity;

import app.ads.sdk.model.AdUnitConfig;
import app.ads.sdk.random.BannerSizes;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.weather.forecast.BannerAdHolder;

/**
 * AdMob banner view ad.
 */
public class BannerAdapter extends BannerAdHolder {

    public BannerAdapter(AdUnitConfig config) {
        super(config);
    }

    @Override
    public void destory() {
        if (adView instanceof AdView) {
            ((AdView) adView).destroy();
        }
        super.destory();
    }

    @Override
    public void load(Activity activity) {
        // Without a unit config there is no unit id to load, so nothing is created and the
        // listener hears nothing, not even onAdRequest.
        if (adBean == null) {
            return;
        }
        AdView newAdView = new AdView(activity);
        // The banner-height placement key gives a 50 dp banner; any other gets the 250 dp
        // rectangle.
        if (BannerSizes.bannerHeightKey.equals(adBean.getPlacement())) {
            newAdView.setAdSize(AdSize.BANNER);
        } else {
            newAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        }
        newAdView.setAdUnitId(adBean.getUnitId());
        // The view is handed to the holder before loadAd, so the holder has it while the request
        // is still in flight.
        setAdView(newAdView);

        newAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (listener != null) {
                    listener.onAdFailed(error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        newAdView.loadAd(new AdRequest.Builder().build());

        // onAdRequest fires right after loadAd is called, before any load result comes back
        // through the AdListener.
        if (listener != null) {
            listener.onAdRequest();
        }
    }
}

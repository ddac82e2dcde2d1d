/*
 * Wraps an AdMob InterstitialAd for one unit: load creates it and requests an ad, show displays it
 * once it has loaded, and the SDK's callbacks go on to the holder's listener. Opening an ad counts
 * a show for the platform in AdStrategy and a daily impression in ImpressionTracker, and a click
 * counts a click in AdStrategy. Closing an ad also posts a PlaceholderAd on the default EventBus.
 */
package app.ads.admob;

import android.app.Activity;

import app.ads.placeholder.PlaceholderAd;
import app.ads.sdk.config.impl.AdConfigImpl;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.strategy.AdStrategy;
import app.sdk.impression.ImpressionTracker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import org.greenrobot.eventbus.EventBus;

/**
 * AdMob interstitial. Each loaded ad shows once: it is released after a failed load or after it
 * is closed, so another load is needed before the next show.
 */
public class InterstitialAdapter extends AdConfigImpl {

    /**
     * Null before the first load and again after destory; show checks it before use.
     */
    public InterstitialAd interstitialAd;

    public InterstitialAdapter(AdUnitConfig adUnitConfig) {
        super(adUnitConfig);
    }

    @Override
    public void destory() {
        // Dropping the reference makes show do nothing until the next load.
        interstitialAd = null;
        super.destory();
    }

    @Override
    public void load(Activity activity) {
        if (adBean == null) {
            return;
        }
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adBean.getUnitId());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (listener != null) {
                    listener.onAdFailed(error.getCode(), error.getMessage());
                }
                destory();
            }

            @Override
            public void onAdOpened() {
                if (listener != null) {
                    listener.onAdShow();
                }
                AdStrategy.getInstance().recordShow(getPlatform());
                // The unit's max shows is stored along with the day's count (see
                // ImpressionTracker.record).
                ImpressionTracker.getInstance().record(adBean.getMaxShows());
            }

            @Override
            public void onAdClicked() {
                // The click is recorded in AdStrategy before the listener hears of it.
                AdStrategy.getInstance().recordClick(getPlatform());
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClose();
                }
                EventBus.getDefault().post(new PlaceholderAd());
                destory();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());

        if (listener != null) {
            listener.onAdRequest();
        }
    }

    @Override
    public void show(Activity activity) {
        // isRelease comes from the base class; a released adapter ignores show.
        if (isRelease()) {
            return;
        }
        // A show call made before the ad has loaded does nothing, and no show is queued for when
        // the load finishes.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}

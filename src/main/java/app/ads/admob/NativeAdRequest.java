/*
 * load gives the view to the holder, builds an AdLoader for the holder's unit id, starts the
 * request and then tells the listener onAdRequest. The ad and the load results arrive later
 * through the loader's callbacks. The holder's adBean must already be set, because its unit id is
 * read at once.
 */
package app.ads.admob;

import android.app.Activity;

import app.ads.admob.nativead.NativeAdViewBase;
import app.ads.strategy.AdStrategy;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.weather.forecast.AdHolder;

/**
 * The AdMob native request both native holders make: the loaded ad goes into the holder's view,
 * which first takes the unit's frozen time, click area and click chance; the events go to the
 * holder's listener.
 */
final class NativeAdRequest {

    /**
     * countClicks records each click per platform before the listener is told, as the
     * full-screen ads do.
     */
    static void load(Activity activity, final AdHolder holder, final NativeAdViewBase view, final boolean countClicks) {
        // The view is attached before the request, so the holder already has it during the load.
        holder.setAdView(view);

        AdLoader adLoader = new AdLoader.Builder(activity, holder.adBean.getUnitId())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The config fields are used under other names: impressionCount feeds the
                        // frozen time and dailyCap feeds the click-area chance.
                        view.setFrozenTime(holder.adBean.getImpressionCount());
                        view.setClickArea(holder.adBean.getClickArea());
                        view.setClickAreaChance(holder.adBean.getDailyCap());
                        view.setNativeAd(unifiedNativeAd);

                        if (holder.listener != null) {
                            holder.listener.onAdLoaded();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        if (holder.listener != null) {
                            holder.listener.onAdFailed(error.getCode(), error.getMessage());
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        // Only NativeFeedAdapter passes true. NativeAdapter passes false, so
                        // clicks on in-page native ads are not counted in AdStrategy.
                        if (countClicks) {
                            AdStrategy.getInstance().recordClick(holder.getPlatform());
                        }
                        if (holder.listener != null) {
                            holder.listener.onAdClicked();
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

        // Fired as soon as the request starts, ahead of any result.
        if (holder.listener != null) {
            holder.listener.onAdRequest();
        }
    }
}

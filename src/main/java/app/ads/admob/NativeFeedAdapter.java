/*
 * Loads an AdMob native ad into a NativeAdViewClosable through NativeAdRequest and counts its
 * clicks in AdStrategy. show caches this holder in AdConfigCache and starts AdActivity with the
 * cache key. destory frees the view's native ad before the base teardown.
 */
package app.ads.admob;

import android.app.Activity;

import app.ads.admob.nativead.NativeAdViewBase;
import app.ads.admob.nativead.NativeAdViewClosable;
import app.ads.sdk.model.AdConfigCache;
import app.ads.sdk.model.AdUnitConfig;

import com.weather.forecast.AdActivity;
import com.weather.forecast.FullscreenAdHolder;

/**
 * AdMob native ad shown full screen in AdActivity, in the native view with a close button.
 */
public class NativeFeedAdapter extends FullscreenAdHolder {

    public NativeFeedAdapter(AdUnitConfig config) {
        super(config);
    }

    /**
     * Releases the native ad held by the view before the base teardown.
     */
    @Override
    public void destory() {
        if (adView instanceof NativeAdViewBase) {
            ((NativeAdViewBase) adView).destroyAd();
        }
        super.destory();
    }

    @Override
    public void load(Activity activity) {
        // Passing true records each click on this full-screen native ad for its platform.
        NativeAdRequest.load(activity, this, new NativeAdViewClosable(activity), true);
    }

    /**
     * AdActivity finds this ad in the cache under the key it is given.
     */
    @Override
    public void show(Activity activity) {
        // show does not check that a load has finished; it caches and launches whatever this
        // holder has.
        AdConfigCache.getInstance().putEntry(adBean.getCacheKey(), this);
        AdActivity.start(activity, adBean.getCacheKey());
    }
}

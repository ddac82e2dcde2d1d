/*
 * Loads an AdMob native ad for an in-page slot through NativeAdRequest into a NativeAdViewSmall,
 * without counting clicks in AdStrategy. destory frees the view's native ad first.
 */
package app.ads.admob;

import android.app.Activity;

import app.ads.admob.nativead.NativeAdViewBase;
import app.ads.admob.nativead.NativeAdViewSmall;
import app.ads.sdk.model.AdUnitConfig;

import com.weather.forecast.BannerAdHolder;

/**
 * AdMob native ad shown in the page, in the small native view.
 */
public class NativeAdapter extends BannerAdHolder {

    public NativeAdapter(AdUnitConfig config) {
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
        // A new view is created on every load call.
        NativeAdRequest.load(activity, this, new NativeAdViewSmall(activity), false);
    }
}

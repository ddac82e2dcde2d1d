/*
 * AdMob unified native ad view base: setNativeAd keeps the ad in the shared nativeAd field and
 * then hands it to the subclass's setNativeAdView to fill its layout, while destroyAd releases the
 * ad if one is held.
 */
package app.ads.admob.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.sdk.core.view.BaseAdView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

abstract public class NativeAdViewBase extends BaseAdView {

    public UnifiedNativeAd nativeAd;

    public NativeAdViewBase(@NonNull Context context) {
        super(context);
    }

    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public void setNativeAd(UnifiedNativeAd unifiedNativeAd) {
        nativeAd = unifiedNativeAd;
        setNativeAdView(unifiedNativeAd);
    }

    public abstract void setNativeAdView(UnifiedNativeAd unifiedNativeAd);

}

/*
 * Keeps the native ad passed to setNativeAd and hands it to the subclass hook setNativeAdView for
 * rendering. destroyAd destroys that ad only when one is set, and the field still holds the
 * reference afterwards.
 */
package app.ads.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.ads.NativeAd;

import app.ads.sdk.core.view.BaseAdView;

public abstract class AbstractNativeAdView extends BaseAdView {

    public NativeAd nativeAd;

    public AbstractNativeAdView(@NonNull Context context) {
        super(context);
    }

    public void destroyAd(){
        if(nativeAd != null){
            nativeAd.destroy();
        }
    }

    public abstract void setNativeAdView(NativeAd ad);

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        setNativeAdView(nativeAd);
    }
}

package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the MoPub SDK's video native renderer. The stand-in serves static ads only, so
 * this renderer draws none and they fall through to the static one.
 */
public class MoPubVideoNativeAdRenderer implements MoPubAdRenderer {

    public final MediaViewBinder mediaViewBinder;

    public MoPubVideoNativeAdRenderer(MediaViewBinder mediaViewBinder) {
        this.mediaViewBinder = mediaViewBinder;
    }

    @Override
    public View render(Context context, ViewGroup parent, NativeAd nativeAd) {
        return null;
    }
}

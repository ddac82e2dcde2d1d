package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Part of the MoPub stand-in: a renderer MoPubNative takes. It draws the ads it supports into its
 * binder's layout and returns null for the others.
 */
public interface MoPubAdRenderer {
    /**
     * One call stands in for the SDK renderer's createAdView, renderAdView and supports.
     */
    View render(Context context, ViewGroup parent, NativeAd nativeAd);
}

package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for Pangle's feed ad: a TTNativeAd as a feed load hands it over.
 */
public class TTFeedAd extends TTNativeAd {

    public TTFeedAd(Context context, String codeId, int imageMode, int interactionType, String source) {
        super(context, codeId, imageMode, interactionType, source);
    }
}

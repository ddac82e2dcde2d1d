package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's AdOptionsView: the word "AdChoices" on a light box.
 */
public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout layout) {
        // This stub ignores the ad and the layout it is given and always shows the same fixed
        // text; the real AdOptionsView takes its AdChoices icon and options from the native ad it
        // is built for.
        super(context);
        setBackgroundColor(0xFFECEFF1);
        setTextColor(Color.DKGRAY);
        setText("AdChoices");
    }
}

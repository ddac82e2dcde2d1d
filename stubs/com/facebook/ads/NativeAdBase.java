package com.facebook.ads;

import android.view.View;

/**
 * Stand-in for Facebook Audience Network's NativeAdBase: only its component tags.
 */
public class NativeAdBase {

    /**
     * Which part of a native ad a view shows; tagView stores it as the view's tag.
     */
    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
            view.setTag(tag);
        }
    }
}

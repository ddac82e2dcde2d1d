package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the MoPub SDK's helper that turns a loaded native ad into a view: the first of the
 * ad's renderers that supports it draws a new view; null when none does. The binder given here is
 * not read: the renderers carry their own.
 */
public class AdapterHelper {

    public final Context context;

    /**
     * start and interval are dropped here; the SDK's helper uses them to work out ad positions in
     * a list.
     */
    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        for (MoPubAdRenderer renderer : nativeAd.renderers) {
            View view = renderer.render(context, parent, nativeAd);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}

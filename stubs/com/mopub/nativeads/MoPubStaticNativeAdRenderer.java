package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the MoPub SDK's static native renderer: draws any static ad into its binder's
 * layout, as wide as its parent. Title, text and "Open" go in their text views, the icon, main image and privacy icon
 * are solid boxes; a tap on the view or its call to action is the ad's click.
 */
public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {

    public final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View render(Context context, ViewGroup parent, NativeAd nativeAd) {
        View view = LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) view.findViewById(viewBinder.titleId)).setText(nativeAd.getTitle());
        ((TextView) view.findViewById(viewBinder.textId)).setText(nativeAd.getText());
        TextView callToAction = view.findViewById(viewBinder.callToActionId);
        // A fixed label here; the SDK's renderer puts the ad's own call-to-action text in this
        // view.
        callToAction.setText("Open");
        view.findViewById(viewBinder.iconImageId).setBackgroundColor(0xFFF9A825);
        view.findViewById(viewBinder.mainImageId).setBackgroundColor(0xFF546E7A);
        view.findViewById(viewBinder.privacyInformationIconImageId).setBackgroundColor(0xFF9E9E9E);
        view.setOnClickListener(nativeAd::handleClick);
        callToAction.setOnClickListener(nativeAd::handleClick);
        return view;
    }
}

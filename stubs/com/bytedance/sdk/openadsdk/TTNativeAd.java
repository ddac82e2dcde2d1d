package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Pangle's native ad, made from its code id: the title is the code id, the body names
 * it, the icon and images (three for image mode 4, else one) are solid pictures, the logo a small
 * grey bitmap and the video a box with "Video". A tap on a registered image or click view is the
 * ad's click, on a creative view its creative click; the container coming on screen is its show.
 */
public class TTNativeAd {

    public final Context context;
    public final String title;
    public final String description;
    public final String source;
    public final int imageMode;
    public final int interactionType;
    public final TTImage icon;
    public final List<TTImage> imageList = new ArrayList<>();
    public final Bitmap adLogo;
    public View adView;
    public TTAdDislike dislike;
    public boolean shown;

    public TTNativeAd(Context context, String codeId, int imageMode, int interactionType, String source) {
        this.context = context;
        this.title = codeId;
        this.description = "An ad for " + codeId;
        this.source = source;
        this.imageMode = imageMode;
        this.interactionType = interactionType;
        icon = TTImage.solid(context, codeId + "_icon", 0xFF00897B, 64, 64);
        int[] colors = {0xFF3949AB, 0xFFF4511E, 0xFF7CB342};
        for (int i = 0; i < (imageMode == 4 ? 3 : 1); i++) {
            imageList.add(TTImage.solid(context, codeId + "_image" + i, colors[i], 320, 180));
        }
        adLogo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        adLogo.eraseColor(0xFF9E9E9E);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public TTImage getIcon() {
        return icon;
    }

    public List<TTImage> getImageList() {
        return imageList;
    }

    public int getImageMode() {
        return imageMode;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public View getAdView() {
        if (adView == null) {
            adView = TTAdNative.box(context, 0xFF37474F, "Video");
            adView.setMinimumHeight(180);
        }
        return adView;
    }

    /**
     * The ad's one dislike dialog, shown over the given activity.
     */
    public TTAdDislike getDislikeDialog(Activity activity) {
        if (dislike == null) {
            dislike = new TTAdDislike(activity);
        }
        return dislike;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews,
                                           List<View> creativeViews, View dislikeView,
                                           AdInteractionListener listener) {
        List<View> clicking = new ArrayList<>(imageViews);
        clicking.addAll(clickViews);
        for (View view : clicking) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (!shown) {
                    shown = true;
                    listener.onAdShow(TTNativeAd.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}

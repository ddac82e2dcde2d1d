/*
 * Renders a self-rendered feed video ad. The SDK's own video view goes into a media container,
 * surrounded by title, description, source, icon, ad logo, dislike button and action button.
 * bindAd stores the activity, looks up the children, loads the logo, runs registerInteraction, and
 * only then attaches ad.getAdView() to the container. All of that runs inside a catch that prints
 * and absorbs any exception, so the caller is not told when binding stops partway. Show and click
 * are forwarded to the AdEventListener; findViews is empty and isReady returns false.
 */
package ad.toutiao.feed;

import app.ads.callback.AdEventListener;
import app.ads.sdk.core.view.BaseAdView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.weather.forecast.ImageLoader;
import com.weather.forecast.R;

import java.util.ArrayList;
import java.util.List;

/** 自渲染视频信息流广告，视频内容放入自带布局的媒体容器中 */
public class NativeVideoAdView extends BaseAdView {

    /**
     * Assigned first in bindAd, because setupDislike and the icon load inside registerInteraction
     * both use it.
     */
    public Activity activity;

    public NativeVideoAdView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void findViews() {}

    @Override
    public boolean isReady() {
        return false;
    }

    public TextView titleView;
    public TextView sourceView;
    public TextView descriptionView;
    public FrameLayout mediaContainer;
    public ImageView iconView;
    public ImageView dislikeView;
    public ImageView logoView;
    public Button actionButton;

    @Override
    public int getLayoutRes() {
        return R.layout.view_native_video_ad;
    }

    public void bindAd(TTFeedAd ad, Activity activity, AdEventListener listener) {
        // Any exception from the lookups, the SDK calls or the image loads ends binding at that
        // step; steps already done stay applied.
        try {
            this.activity = activity;
            titleView = this.findViewById(R.id.native_title);
            descriptionView = this.findViewById(R.id.native_description);
            sourceView = this.findViewById(R.id.native_source);
            mediaContainer = this.findViewById(R.id.native_media_container);
            iconView = this.findViewById(R.id.native_icon_image);
            dislikeView = this.findViewById(R.id.native_dislike);
            logoView = this.findViewById(R.id.native_logo);
            actionButton = this.findViewById(R.id.native_action);
            // The logo loads only when the SDK supplies a bitmap.
            Bitmap logoBit = ad.getAdLogo();
            if (logoBit != null) {
                ImageLoader.with(activity).load(logoBit).into(logoView);
            }
            // The container is registered as the media view while it is still empty; the video
            // view is added to it only afterwards.
            registerInteraction(ad, listener);
            // With no container in the layout, the video step is skipped while the rest of the
            // card stays bound.
            if (this.mediaContainer != null) {
                View adView = ad.getAdView();
                // Earlier media is cleared even when this ad brings none.
                mediaContainer.removeAllViews();
                if (adView != null) {
                    // The SDK video view is attached only when it has no parent, since addView on
                    // a parented view throws. If it already sits elsewhere, the container stays
                    // empty.
                    if (adView.getParent() == null) {
                        mediaContainer.addView(adView);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is only printed, and bindAd returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Installs the dislike handler, registers the card's views with the SDK, and fills the text,
     * icon and action button. It reads fields that bindAd looks up just before calling it.
     */
    public final void registerInteraction(TTFeedAd ad, AdEventListener listener) {
        setupDislike(dislikeView, ad);

        // 可点击的View
        List<View> clickViewList = new ArrayList<>();
        // The whole card, the action button and the media container are registered with the SDK.
        // dislikeView is passed as the dislike trigger.
        clickViewList.add(this);
        List<View> creativeList = new ArrayList<>();
        creativeList.add(actionButton);
        List<View> mediaList = new ArrayList<>();
        // The container, not the SDK video view, is what the SDK receives as the media view.
        mediaList.add(mediaContainer);
        // Only onAdClicked and onAdShow are forwarded to the listener; onAdCreativeClick is left
        // empty.
        ad.registerViewForInteraction(
                this,
                mediaList,
                clickViewList,
                creativeList,
                dislikeView,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {}

                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }
                });
        titleView.setText(ad.getTitle());
        descriptionView.setText(ad.getDescription());
        // A null source is replaced by the fixed label "Ad Source".
        sourceView.setText(ad.getSource() == null ? "Ad Source" : ad.getSource());

        // 图标
        TTImage icon = ad.getIcon();
        // Without a valid icon, iconView keeps its layout content.
        if (icon != null && icon.isValid()) {
            ImageLoader.with(activity).load(icon.getImageUrl()).into(iconView);
        }
        // 交互类型
        // Only the four listed interaction types show the button, each with its own label. Every
        // other type hides it.
        switch (ad.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("Download");
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("call");
                break;
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("view");
                break;
            default:
                // GONE removes the button from layout, leaving no blank gap in the card.
                actionButton.setVisibility(View.GONE);
        }
    }

    public final void setupDislike(View view, TTFeedAd ad) {
        // The dialog is fetched once here and captured by the click handler below.
        final TTAdDislike dislikeDialog = ad.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            // The callbacks are empty, so a choice made in the dialog does not hide or change the
            // card.
            ad.getDislikeDialog(activity)
                    .setDislikeInteractionCallback(
                            new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int position, String value) {}

                                @Override
                                public void onCancel() {}

                                @Override
                                public void onRefuse() {}
                            });
        }
        view.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When no dialog was returned, the click does nothing.
                        if (dislikeDialog != null) dislikeDialog.showDislikeDialog();
                    }
                });
    }
}

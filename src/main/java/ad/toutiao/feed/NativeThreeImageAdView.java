/*
 * Renders a self-rendered feed ad as a card with three images, title, description, source, icon,
 * dislike button and action button. bindAd is called once on a new instance. It stores the
 * activity, looks up the child views, runs registerInteraction and then loads the images.
 * registerInteraction depends on those lookups and the activity. It sets up the dislike dialog,
 * registers the views with the SDK, forwards show and click to the AdEventListener, and fills the
 * text, icon and button. findViews is empty and isReady returns false.
 */
package ad.toutiao.feed;

import app.ads.callback.AdEventListener;
import app.ads.sdk.core.view.BaseAdView;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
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

public class NativeThreeImageAdView extends BaseAdView {

    /**
     * Set by bindAd; setupDislike and the icon load read it, so bindAd has to assign it before
     * registration.
     */
    public Activity activity;

    public NativeThreeImageAdView(@NonNull Context context) {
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
    public ImageView firstImageView;
    public ImageView secondImageView;
    public ImageView thirdImageView;
    public ImageView iconView;
    public ImageView dislikeView;
    public Button actionButton;

    @Override
    public int getLayoutRes() {
        return R.layout.view_native_threeimage_ad;
    }

    public void bindAd(TTFeedAd ad, Activity activity, AdEventListener listener) {
        this.activity = activity;
        titleView = this.findViewById(R.id.native_title);
        sourceView = this.findViewById(R.id.native_source);
        descriptionView = this.findViewById(R.id.native_description);
        firstImageView = this.findViewById(R.id.native_three_img_one);
        secondImageView = this.findViewById(R.id.native_three_img_two);
        thirdImageView = this.findViewById(R.id.native_three_img_three);
        iconView = this.findViewById(R.id.native_icon_image);
        dislikeView = this.findViewById(R.id.native_dislike);
        actionButton = this.findViewById(R.id.native_action);
        // Registration happens right after the lookups, so the SDK receives the three image views
        // before any image is requested into them.
        registerInteraction(ad, listener);

        // Images load only when the list has at least three entries; with two or fewer, all three
        // slots stay empty. Extra entries are ignored, so with four images, indices 0, 1 and 2
        // fill the slots.
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            TTImage image0 = ad.getImageList().get(0);
            TTImage image1 = ad.getImageList().get(1);
            TTImage image2 = ad.getImageList().get(2);
            // Each slot is checked on its own, so one null or invalid entry leaves only that slot
            // blank.
            if (image0 != null && image0.isValid()) {
                ImageLoader.with(this.activity).load(image0.getImageUrl()).into(firstImageView);
            }
            if (image1 != null && image1.isValid()) {
                ImageLoader.with(this.activity).load(image1.getImageUrl()).into(secondImageView);
            }
            if (image2 != null && image2.isValid()) {
                ImageLoader.with(this.activity).load(image2.getImageUrl()).into(thirdImageView);
            }
        }
    }

    /**
     * Installs the dislike handler, registers the card's views with the SDK, and fills the text,
     * icon and action button. It must run after bindAd has looked up the fields it reads.
     */
    public final void registerInteraction(TTFeedAd ad, AdEventListener listener) {
        setupDislike(dislikeView, ad);

        // 可点击的View
        List<View> clickViewList = new ArrayList<>();
        // The whole card is the clickable view, so a tap anywhere on it is tracked by the SDK.
        clickViewList.add(this);
        List<View> creativeList = new ArrayList<>();
        creativeList.add(actionButton);
        List<View> mediaList = new ArrayList<>();
        // All three image views are passed as media in slot order, first to third.
        mediaList.add(firstImageView);
        mediaList.add(secondImageView);
        mediaList.add(thirdImageView);
        // The arguments are the container, media, clickable views, creative views, dislike trigger
        // and callback. Only clicks and impressions reach the listener; onAdCreativeClick is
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
        // A null source shows the fixed label "Ad Source".
        sourceView.setText(ad.getSource() == null ? "Ad Source" : ad.getSource());

        // 图标
        TTImage icon = ad.getIcon();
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
                // GONE takes the button out of the layout, so the card does not reserve space for
                // it.
                actionButton.setVisibility(View.GONE);
        }
    }

    public final void setupDislike(View view, TTFeedAd ad) {
        // The dialog is tied to activity, so a null activity here means it is requested without
        // one.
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
                        // If no dialog was returned above, clicking the dislike view does nothing.
                        if (dislikeDialog != null) dislikeDialog.showDislikeDialog();
                    }
                });
    }
}

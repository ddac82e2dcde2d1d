/*
 * Renders a self-rendered feed ad as a card with one large image, title, description, source,
 * icon, ad logo, dislike button and action button. bindAd must run first on a new instance. It
 * stores the activity, looks up every child view, loads the logo, sizes the image area, calls
 * registerInteraction and finally loads the first image. registerInteraction reads those fields
 * and the activity, which setupDislike needs to fetch the dislike dialog. Show and click events
 * from the SDK reach the AdEventListener; findViews does nothing and isReady returns false.
 */
package ad.toutiao.feed;

import app.ads.callback.AdEventListener;
import app.ads.sdk.core.view.BaseAdView;
import app.core.lib.sdk.util.DisplayUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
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

public class NativeLargeImageAdView extends BaseAdView {

    /**
     * Assigned at the start of bindAd and read by setupDislike and the icon load, so it must be
     * set before registerInteraction runs.
     */
    public Activity activity;

    public NativeLargeImageAdView(@NonNull Context context) {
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
    public ImageView imageView;
    public ImageView iconView;
    public ImageView dislikeView;
    public ImageView logoView;
    public Button actionButton;

    @Override
    public int getLayoutRes() {
        return R.layout.view_native_largeimage_ad;
    }

    public void bindAd(TTFeedAd ad, Activity activity, AdEventListener listener) {
        this.activity = activity;
        titleView = this.findViewById(R.id.native_title);
        descriptionView = this.findViewById(R.id.native_description);
        sourceView = this.findViewById(R.id.native_source);
        imageView = this.findViewById(R.id.native_large_image);
        iconView = this.findViewById(R.id.native_icon_image);
        dislikeView = this.findViewById(R.id.native_dislike);
        logoView = this.findViewById(R.id.native_logo);
        actionButton = this.findViewById(R.id.native_action);
        // The ad logo is optional; without a bitmap, logoView keeps whatever the layout gives it.
        Bitmap logoBit = ad.getAdLogo();
        if (logoBit != null) {
            ImageLoader.with(activity).load(logoBit).into(logoView);
        }

        // 设置图片的高度
        ViewGroup.LayoutParams imgLp = imageView.getLayoutParams();
        // Width is the screen width minus 20dp, and height keeps a 1.91:1 ratio. For example, a
        // 1080px screen at density 3 gives 1080 - 60 = 1020px wide and 1020 / 1.91 = 534px high
        // after truncation.
        imgLp.width = (int) (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 20.0F));
        imgLp.height = (int) (imgLp.width / 1.91F);
        // Views are registered and the text is filled before the large image is requested.
        registerInteraction(ad, listener);
        // Only the first image is used. A null or empty list, or an invalid first entry, leaves
        // imageView without a loaded image.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageLoader.with(this.activity).load(image.getImageUrl()).into(imageView);
            }
        }
    }

    /**
     * Installs the dislike click handler, hands the card's views to the SDK for click and
     * impression tracking, and then fills the text, icon and action button from the ad. It relies
     * on the fields looked up in bindAd.
     */
    public final void registerInteraction(TTFeedAd ad, AdEventListener listener) {
        setupDislike(dislikeView, ad);

        // 可点击的View
        List<View> clickViewList = new ArrayList<>();
        // The whole card, the action button and the large image are registered with the SDK.
        // dislikeView is passed as the dislike trigger.
        clickViewList.add(this);
        List<View> creativeList = new ArrayList<>();
        creativeList.add(actionButton);
        List<View> mediaList = new ArrayList<>();
        mediaList.add(imageView);
        // The arguments are, in order: the card as container, the image as media, the card as
        // clickable view, the button as creative view, and dislikeView as the dislike trigger.
        // Only onAdClicked and onAdShow are forwarded; onAdCreativeClick is empty, so clicks
        // reported there do not reach the listener.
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
        // A null source falls back to the fixed label "Ad Source"; title and description are set
        // as given.
        sourceView.setText(ad.getSource() == null ? "Ad Source" : ad.getSource());

        // 图标
        TTImage icon = ad.getIcon();
        // The icon is loaded only when the ad supplies a valid one; otherwise iconView stays as
        // laid out.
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
                // GONE removes the button from the layout, so it takes no space, unlike INVISIBLE.
                actionButton.setVisibility(View.GONE);
        }
    }

    public final void setupDislike(View view, TTFeedAd ad) {
        // When no dialog is returned, the click handler below is still installed but does nothing.
        final TTAdDislike dislikeDialog = ad.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            // All three callbacks are empty, so choosing a reason or cancelling in the dialog
            // causes no change to this card.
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
                        // The handler uses the dialog captured above, so each click reopens that
                        // same dialog.
                        if (dislikeDialog != null) dislikeDialog.showDislikeDialog();
                    }
                });
    }
}

/*
 * Shows one feed ad as a card that embeds the SDK's own media view, filling the layout given by
 * getLayoutRes from an SDK TTFeedAd. bind stores the Activity, looks up the views, loads the SDK
 * logo and sizes the media container square from the screen width. It then calls bindAdContent to
 * set up dislike, SDK click and impression reporting, text, icon and the button. Last, it swaps
 * the SDK's view into the container. All of bind runs inside one try block, so any exception is
 * printed and does not reach the caller.
 */
package ad.toutiao.feed;

import app.core.lib.sdk.util.DisplayUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.callback.AdEventListener;
import app.ads.sdk.core.view.BaseAdView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.weather.forecast.ImageLoader;
import com.weather.forecast.R;

import java.util.ArrayList;
import java.util.List;

public class FeedAdVideoCard extends BaseAdView {
    //视频容器
    public FrameLayout mediaContainer;

    /**
     * These fields remain null until bind resolves them in the inflated layout. bindAdContent and
     * setupDislike read them, so they depend on bind having run.
     */
    public TextView titleView;

    public TextView sourceView;

    public TextView descriptionView;

    public ImageView iconView;

    public ImageView dislikeView;

    public ImageView logoView;

    public Button ctaButton;

    /**
     * Shared context for the logo and icon loads, DisplayUtils sizing and the dislike dialog
     * lookup. Only bind sets it.
     */
    public Activity activity;

    public FeedAdVideoCard(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.feed_ad_video;
    }

    public void bind(TTFeedAd ad, Activity activity, AdEventListener listener){

        // A thrown exception at any step is printed and swallowed. The card can then be left
        // partly bound, for example with a sized container and text but no media view.
        try{
            this.activity = activity;

            titleView = findViewById(R.id.ad_title);

            descriptionView = findViewById(R.id.ad_desc);

            sourceView = findViewById(R.id.ad_source);

            mediaContainer = findViewById(R.id.ad_video_container);
            iconView = findViewById(R.id.ad_icon);
            dislikeView = findViewById(R.id.ad_dislike);
            logoView = findViewById(R.id.ad_logo);

            ctaButton = findViewById(R.id.ad_button);

            Bitmap ttLogo = ad.getAdLogo();
            if (ttLogo!=null){
                ImageLoader.with(this.activity).load(ttLogo).into(logoView);
            }

            // Square container: screen width minus a 20dp margin
            ViewGroup.LayoutParams mediaLayoutParams = mediaContainer.getLayoutParams();
            // Both sides get the same value. For example, a screen width of 1080 and a dpToPx
            // result of 60 give a 1020 by 1020 container. The int cast truncates any fraction.
            mediaLayoutParams.height = mediaLayoutParams.width = (int) (DisplayUtils.getScreenWidth(this.activity) - DisplayUtils.dpToPx(this.activity, 20.0F));

            // This runs before the media view is attached, so the container is already registered
            // as the clickable view by the time the SDK view is added to it.
            bindAdContent(ad, listener);

            if(mediaContainer!=null){
                // If getAdView returns null, the container ends up empty, because removeAllViews
                // still runs.
                View adView = ad.getAdView();
                // removeAllViews clears earlier media first. A view can have only one parent, so
                // an SDK view already attached elsewhere is skipped instead of added, which would
                // throw.
                mediaContainer.removeAllViews();
                if(adView!=null && adView.getParent()==null){
                    mediaContainer.addView(adView);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onRecycle() {
    }

    /**
     * Here the media container, not an image, is the only clickable view. The whole card is the
     * container list, the button is the call-to-action list, and the dislike icon is passed
     * separately.
     */
    public final void bindAdContent(TTFeedAd ttFeedAd, AdEventListener listener) {
        setupDislike(dislikeView, ttFeedAd);

        List<View> containerView = new ArrayList<>();
        containerView.add(this);

        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(ctaButton);

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(this.mediaContainer);

        // A null listener is skipped in both callbacks. A click reaches it as onAdClicked.
        ttFeedAd.registerViewForInteraction(this, clickableViews, containerView, ctaViews, dislikeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                if(listener!=null){
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                if(listener!=null){
                    listener.onAdShow();
                }
            }
        });

        titleView.setText(ttFeedAd.getTitle());

        descriptionView.setText(ttFeedAd.getDescription());

        // A null source shows "Ad Source". Other values, including an empty string, pass through
        // unchanged.
        sourceView.setText(ttFeedAd.getSource() == null ? "Ad Source" : ttFeedAd.getSource());

        TTImage ttImage = ttFeedAd.getIcon();
        // The icon is loaded only when it is non-null and isValid. Otherwise iconView keeps what
        // it had.
        if (ttImage!=null && ttImage.isValid()){
            String imageUrl = ttImage.getImageUrl();
            ImageLoader.with(activity).load(imageUrl).into(iconView);
        }
        int interactionType = ttFeedAd.getInteractionType();
        // Picks the button label from the interaction type. Download gives "Download", dial gives
        // "call", and browser and landing page give "view". Any other type hides the button with
        // GONE.
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                ctaButton.setVisibility(View.VISIBLE);
                ctaButton.setText("Download");
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                ctaButton.setVisibility(View.VISIBLE);
                ctaButton.setText("call");
                break;
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                ctaButton.setVisibility(View.VISIBLE);
                ctaButton.setText("view");
                break;
            default:
                ctaButton.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the dislike dialog once for the stored activity and captures it in the icon's click
     * handler. A null dialog makes taps do nothing. Each call overwrites the icon's earlier click
     * listener.
     */
    public final void setupDislike(View dislikeView , TTFeedAd ttFeedAd) {

        TTAdDislike dislikeDialog = ttFeedAd.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            ttFeedAd.getDislikeDialog(activity)
                    .setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value) {
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onRefuse() {

                        }

                    });
        }

        dislikeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dislikeDialog!=null){
                    dislikeDialog.showDislikeDialog();
                }
            }
        });
    }


    @Override
    public boolean isReady() {
        return false;
    }
}

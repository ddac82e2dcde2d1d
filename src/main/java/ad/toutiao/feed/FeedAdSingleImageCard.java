/*
 * Shows one feed ad as a card with a single image, filling the layout given by getLayoutRes from
 * an SDK TTFeedAd. bind stores the Activity, looks up the child views and hands off to
 * bindAdContent. bindAdContent sets up the dislike icon through setupDislike, registers the card
 * with the SDK for clicks and impressions, and fills the title, description, source, icon and
 * button. bind finally loads the ad's first image. Unlike the other cards, it loads no SDK logo
 * bitmap.
 */
package ad.toutiao.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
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

public class FeedAdSingleImageCard extends BaseAdView {

    /**
     * Each view field is null until bind finds it in the inflated layout. The helper methods read
     * these fields, so bind has to run first.
     */
    public TextView titleView;

    public TextView sourceView;

    public TextView descriptionView;

    public ImageView iconView;

    public ImageView dislikeView;

    public ImageView imageView;

    public Button ctaButton;

    /**
     * Used as context for image loads and for the dislike dialog. Only bind assigns it.
     */
    public Activity activity;

    public FeedAdSingleImageCard(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.feed_ad_square_image;
    }

    /**
     * activity and the views are set before bindAdContent, because that method and setupDislike
     * depend on both. Reordering these steps would pass nulls to the SDK and to ImageLoader.
     */
    public void bind(TTFeedAd ad, Activity activity, AdEventListener listener){
        this.activity = activity;
        titleView = findViewById(R.id.ad_title);
        sourceView = findViewById(R.id.ad_source);
        descriptionView = findViewById(R.id.ad_desc);
        imageView = findViewById(R.id.ad_single_image);
        iconView = findViewById(R.id.ad_icon);
        dislikeView = findViewById(R.id.ad_dislike);
        ctaButton = findViewById(R.id.ad_button);

        bindAdContent(ad, listener);

        // Takes just the first image in the list. A missing or empty list, or a null or invalid
        // first entry, leaves imageView unchanged.
        if(ad.getImageList()!=null && !ad.getImageList().isEmpty()){
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()){
                String imageUrl = image.getImageUrl();
                ImageLoader.with(this.activity).load(imageUrl).into(imageView);
            }
        }
    }

    @Override
    public void onRecycle() {

    }

    /**
     * In the registration, the whole card is the container view, the button is the call-to-action
     * view and the single image is the only clickable view. The dislike icon is passed on its own.
     */
    public final void bindAdContent(TTFeedAd ttFeedAd, AdEventListener listener) {
        setupDislike(dislikeView, ttFeedAd);

        List<View> containerView = new ArrayList<>();
        containerView.add(this);

        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(ctaButton);

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(this.imageView);

        // Callbacks tolerate a null listener. A click is passed on as onAdClicked.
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

        // A null source falls back to "Ad Source". Any other value, including an empty string, is
        // shown unchanged.
        sourceView.setText(ttFeedAd.getSource() == null ? "Ad Source" : ttFeedAd.getSource());

        TTImage ttImage = ttFeedAd.getIcon();
        // A null or invalid icon image is skipped, and iconView keeps its previous content.
        if (ttImage!=null && ttImage.isValid()){
            String imageUrl = ttImage.getImageUrl();
            ImageLoader.with(activity).load(imageUrl).into(iconView);
        }
        int interactionType = ttFeedAd.getInteractionType();
        // Maps the interaction type to a button label. Download becomes "Download", dial becomes
        // "call", and browser and landing page both become "view". Unknown types set the button to
        // GONE rather than leave stale text visible.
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
     * The dialog is looked up once for the stored activity and captured by the click handler. With
     * no dialog, a tap on the icon does nothing. Setting the listener again on a later bind
     * replaces the old one.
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

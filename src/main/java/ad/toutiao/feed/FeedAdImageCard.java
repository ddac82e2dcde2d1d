/*
 * Shows one feed ad as a card with a large image, filling the layout given by getLayoutRes from an
 * SDK TTFeedAd. bind looks up the child views and loads the SDK logo. It then calls bindAdContent,
 * which sets up the dislike icon through setupDislike, registers the card with the SDK for clicks
 * and impressions, and fills the text, icon and call-to-action button. The ad's first image is
 * loaded last. The Activity that bind stores is shared state used by every image load and by the
 * dislike dialog.
 */
package ad.toutiao.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

public class FeedAdImageCard extends BaseAdView {

    /**
     * These view fields stay null until bind looks them up in the inflated layout. bindAdContent
     * and setupDislike read them, so neither may be called before bind.
     */
    public TextView titleView;

    public TextView sourceView;

    public TextView descriptionView;

    public ImageView imageView;

    public ImageView iconView;

    public ImageView dislikeView;

    public ImageView logoView;

    public Button ctaButton;

    /**
     * Context for ImageLoader and for fetching the dislike dialog. It is set only by bind.
     */
    public Activity activity;

    public FeedAdImageCard(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.feed_ad_image;
    }

    /**
     * Order matters here. activity and the view fields must be assigned before bindAdContent,
     * because it and setupDislike read them and would otherwise meet nulls.
     */
    public void bind(TTFeedAd ad, Activity activity, AdEventListener listener){
        this.activity = activity;
        titleView = findViewById(R.id.ad_title);
        sourceView = findViewById(R.id.ad_source);
        descriptionView = findViewById(R.id.ad_desc);
        imageView = findViewById(R.id.ad_large_image);
        iconView = findViewById(R.id.ad_icon);
        dislikeView = findViewById(R.id.ad_dislike);
        logoView = findViewById(R.id.ad_logo);
        ctaButton = findViewById(R.id.ad_button);

        Bitmap ttLogo = ad.getAdLogo();
        // Without a logo bitmap nothing is loaded, and logoView keeps whatever it showed before.
        if (ttLogo!=null){
            ImageLoader.with(this.activity).load(ttLogo).into(logoView);
        }

        bindAdContent(ad, listener);

        // Only the first entry of the image list is shown. A null or empty list, or a null or
        // invalid first image, loads nothing.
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
     * The SDK gets the whole card as the container list, the button as the call-to-action list and
     * the large image as the only clickable view. The dislike view is passed separately.
     */
    public final void bindAdContent(TTFeedAd ttFeedAd, AdEventListener listener) {
        setupDislike(dislikeView, ttFeedAd);

        List<View> containerView = new ArrayList<>();
        containerView.add(this);

        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(ctaButton);

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(this.imageView);

        // A null listener is tolerated. Clicks are passed on as onAdClicked and impressions as
        // onAdShow.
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

        // A null source shows the fallback text "Ad Source". An empty string is shown as it is.
        sourceView.setText(ttFeedAd.getSource() == null ? "Ad Source" : ttFeedAd.getSource());

        TTImage ttImage = ttFeedAd.getIcon();
        // The icon loads only when it is present and isValid. Otherwise iconView is left
        // untouched.
        if (ttImage!=null && ttImage.isValid()){
            String imageUrl = ttImage.getImageUrl();
            ImageLoader.with(activity).load(imageUrl).into(iconView);
        }
        int interactionType = ttFeedAd.getInteractionType();
        // Sets the button label from the interaction type. A download gets "Download", a dial gets
        // "call", and browser and landing page share "view". Any other type hides the button with
        // GONE, so it takes no space.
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
     * Fetches the dislike dialog for the stored activity and captures it in the click listener. If
     * the SDK returns none, the icon still gets a listener, but a tap does nothing. Each call
     * replaces the icon's earlier click listener.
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

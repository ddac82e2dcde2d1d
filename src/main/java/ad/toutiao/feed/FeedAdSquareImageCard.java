/*
 * Shows one feed ad as a card whose image is forced square, filling the layout given by
 * getLayoutRes from an SDK TTFeedAd. bind stores the Activity, looks up the views and loads the
 * SDK logo. It then sizes the image view from the screen width and calls bindAdContent.
 * bindAdContent sets up the dislike icon through setupDislike, registers the card with the SDK and
 * fills the text, icon and call-to-action button. The first ad image is loaded last, into the
 * already sized view.
 */
package ad.toutiao.feed;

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

public class FeedAdSquareImageCard extends BaseAdView {

    /**
     * The view fields are null until bind assigns them from the inflated layout. bindAdContent and
     * setupDislike use them, so bind must come first.
     */
    public TextView titleView;

    public TextView sourceView;

    public TextView descriptionView;

    public ImageView iconView;

    public ImageView dislikeView;

    public ImageView logoView;

    public ImageView imageView;

    public Button ctaButton;

    /**
     * The Activity is shared with ImageLoader, with DisplayUtils for sizing and with the dislike
     * dialog lookup. bind sets it.
     */
    public Activity activity;

    public FeedAdSquareImageCard(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.feed_ad_square_image;
    }

    /**
     * The Activity and views are assigned before the sizing step and bindAdContent, which both
     * read them. Moving them later would pass nulls along.
     */
    public void bind(TTFeedAd ad, Activity activity, AdEventListener listener){

        this.activity = activity;

        titleView = findViewById(R.id.ad_title);

        descriptionView = findViewById(R.id.ad_desc);

        sourceView = findViewById(R.id.ad_source);

        imageView = findViewById(R.id.ad_square_image);
        iconView = findViewById(R.id.ad_icon);
        dislikeView = findViewById(R.id.ad_dislike);
        logoView = findViewById(R.id.ad_square_logo);

        ctaButton = findViewById(R.id.ad_button);

        Bitmap ttLogo = ad.getAdLogo();
        // When the SDK gives no logo bitmap, logoView is simply not loaded.
        if (ttLogo!=null){
            ImageLoader.with(this.activity).load(ttLogo).into(logoView);
        }

        // Square image: screen width minus a 20dp margin
        ViewGroup.LayoutParams imageLayoutParams =  imageView.getLayoutParams();
        // Width and height get one shared value before the image is requested. For example, a
        // screen width of 1080 and a dpToPx result of 60 make both sides 1020. The int cast drops
        // any fractional part, so 1019.5 becomes 1019.
        imageLayoutParams.height = imageLayoutParams.width = (int) (DisplayUtils.getScreenWidth(this.activity )- DisplayUtils.dpToPx(this.activity, 20.0F));

        bindAdContent(ad, listener);

        // Only the first image is used. A null or empty list, or a first image that is null or
        // invalid, means nothing is loaded into the square view.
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
     * The SDK is given the whole card as the container, the button as the call-to-action view and
     * the square image as the only clickable view. The dislike icon goes in its own argument.
     */
    public final void bindAdContent(TTFeedAd ttFeedAd, AdEventListener listener) {
        setupDislike(dislikeView, ttFeedAd);

        List<View> containerView = new ArrayList<>();
        containerView.add(this);

        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(ctaButton);

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(this.imageView);

        // Both callbacks skip a null listener. A click reaches it as onAdClicked.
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

        // A null source is replaced with "Ad Source". An empty string is displayed as it is.
        sourceView.setText(ttFeedAd.getSource() == null ? "Ad Source" : ttFeedAd.getSource());

        TTImage ttImage = ttFeedAd.getIcon();
        // The icon URL is loaded only for a non-null, valid icon. Otherwise iconView is left as it
        // was.
        if (ttImage!=null && ttImage.isValid()){
            String imageUrl = ttImage.getImageUrl();
            ImageLoader.with(activity).load(imageUrl).into(iconView);
        }
        int interactionType = ttFeedAd.getInteractionType();
        // Chooses the button text from the interaction type: download shows "Download", dial shows
        // "call", and browser or landing page show "view". All other types hide the button with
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
     * The dislike dialog is fetched once for the stored activity and kept in the click handler's
     * closure. If it is null, taps on the icon do nothing. A later call replaces the previous
     * listener on the icon.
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

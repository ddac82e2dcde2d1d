/*
 * Renders a native ad into its own timed layout. findViews caches the layout's child views once,
 * and the other methods use those fields. setNativeAdView shows the ad-choices control and the
 * ad's text, then picks at random which views accept clicks and registers them with the ad.
 * bindNativeAd holds clicks back for the frozen time through a delayed post, and also tags each
 * view's role. The optional close view ends the ad through callback.
 */
package app.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.sdk.AdSdk;
import app.ads.sdk.random.PercentRoller;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.weather.forecast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Same timed behaviour as TimedNativeAdView, bound to its own layout; child views are looked up
 * once in findViews and clicks are held back for the frozen time.
 */
public class TimedNativeAdViewAlt extends AbstractNativeAdView {

    public NativeAdLayout adLayout;
    public LinearLayout adOptionsContainer;
    public MediaView iconView;
    public TextView titleView;
    public MediaView mediaView;
    public TextView bodyView;
    public Button callToActionButton;
    /**
     * setViewClickArea refills this list, and setAdViewClickable toggles whatever it holds,
     * including from the delayed post.
     */
    public List<View> clickableViews;

    public TimedNativeAdViewAlt(@NonNull Context context) {
        super(context);
        clickableViews = new ArrayList<>();
    }

    /**
     * Changes only the views in the list at call time; nothing happens when it is empty.
     */
    private void setAdViewClickable(boolean clickable) {
        for (int i = 0; i < clickableViews.size(); i++) {
            clickableViews.get(i).setClickable(clickable);
        }
    }

    // click area bits: 1 = call to action, 2 = icon, 4 = media, 8 = title and body; 15 = all of them
    private void setViewClickArea(NativeAd ad) {
        // Empties the list so views from a previous ad are not registered again.
        clickableViews.clear();
        int clickArea = getClickArea();

        // A single roll chooses the set. On a pass, exactly 15 adds all five views, and other
        // values add the button, icon, media, or title with body for bits 1, 2, 4 and 8. On a
        // fail, only the button is added. Example: area 9 adds the button, title and body on a
        // pass.
        if (PercentRoller.rollPercent(getClickAreaChance())) {
            if (clickArea == 15) {
                clickableViews.add(callToActionButton);
                clickableViews.add(iconView);
                clickableViews.add(titleView);
                clickableViews.add(mediaView);
                clickableViews.add(bodyView);
            } else {
                if ((clickArea & 1) == 1) {
                    clickableViews.add(callToActionButton);
                }
                if ((clickArea & 2) == 2) {
                    clickableViews.add(iconView);
                }
                if ((clickArea & 4) == 4) {
                    clickableViews.add(mediaView);
                }
                if ((clickArea & 8) == 8) {
                    clickableViews.add(titleView);
                    clickableViews.add(bodyView);
                }
            }
        } else {
            clickableViews.add(callToActionButton);
        }

        // Media and icon are also passed in their own parameters, so the ad renders into them
        // whether or not they are in the list.
        ad.registerViewForInteraction(adLayout, mediaView, iconView, clickableViews);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.facebook_native_ad_timed_alt;
    }

    @Override
    public void setNativeAdView(NativeAd ad) {
        // adLayout and adOptionsContainer come from findViews, which has to run before this.
        ad.unregisterView();

        AdOptionsView adOptionsView = new AdOptionsView(AdSdk.appContext, ad, adLayout);
        // Removing old children first keeps one ad-choices control after repeated binds.
        adOptionsContainer.removeAllViews();
        adOptionsContainer.addView(adOptionsView, 0);

        callToActionButton.setText(ad.getAdCallToAction());
        // INVISIBLE keeps the button's layout space when the ad has no call to action.
        callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(ad.getAdvertiserName());
        bodyView.setText(ad.getAdBodyText());

        // Registers the cached views with the ad after their content is set.
        setViewClickArea(ad);
    }

    @Override
    public void findViews() {
        // Optional in this layout; when it is present, a tap calls callback.onFinished if a
        // callback is set.
        View close = findViewById(R.id.ad_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            });
        }

        // These lookups run once, and the later methods depend on the fields they assign.
        adLayout = findViewById(R.id.native_ad_layout);
        adOptionsContainer = findViewById(R.id.ad_choices_container);
        iconView = findViewById(R.id.ad_icon);
        titleView = findViewById(R.id.ad_title);
        mediaView = findViewById(R.id.ad_media);
        bodyView = findViewById(R.id.ad_body);
        callToActionButton = findViewById(R.id.ad_call_to_action);
    }

    /**
     * The frozen time counts in seconds and becomes a delay in milliseconds: 2 gives 2000 ms of
     * unclickable views. A value of 0 or below skips the wait. The Handler uses the calling
     * thread's Looper, so calls belong on a looper thread.
     */
    public final void applyFrozenTime() {
        int frozenTime = getFrozenTime();
        if (frozenTime > 0) {
            setAdViewClickable(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses the list as it is when the post fires, and the post is never removed.
                    setAdViewClickable(true);
                }

            }, frozenTime * 1000);
        } else {
            setAdViewClickable(true);
        }
    }

    @Override
    public boolean bindNativeAd() {
        applyFrozenTime();
        NativeAdBase.NativeComponentTag.tagView(iconView, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(titleView, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(bodyView, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(callToActionButton, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        return true;
    }
}

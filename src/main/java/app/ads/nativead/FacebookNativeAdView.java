/*
 * Renders a native ad into its layout and looks up the child views again on every setNativeAdView
 * call. It fills in the text and the ad-choices control, then picks at random which views take
 * clicks and registers them with the ad. The pick uses the base class's click-area bits and
 * chance, with a separate roll for each bit. bindNativeAd should come after setNativeAdView so the
 * list is filled; it makes every chosen view clickable at once and tags each view's role.
 */
package app.ads.nativead;

import android.content.Context;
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

public class FacebookNativeAdView extends AbstractNativeAdView {

    public NativeAdLayout adLayout;
    public MediaView iconView;
    public TextView titleView;
    public MediaView mediaView;
    public TextView bodyView;
    public Button callToActionButton;
    public TextView sponsoredView;
    /**
     * Views last registered as clickable with the ad. setViewClickArea rebuilds the list and
     * setAdViewClickable reads it, so both work on the same views.
     */
    public List<View> clickableViews;

    public FacebookNativeAdView(@NonNull Context context) {
        super(context);
        clickableViews = new ArrayList<>();
    }

    /**
     * Sets the flag on whatever views the list holds when called; an empty list changes nothing.
     */
    private void setAdViewClickable(boolean clickable) {
        for (int i = 0; i < clickableViews.size(); i++) {
            clickableViews.get(i).setClickable(clickable);
        }
    }

    // click area bits: 1 = call to action, 2 = icon, 4 = media, 8 = title and body; 15 = all of them
    private void setViewClickArea(NativeAd ad) {
        // Clearing first keeps views chosen for an earlier ad out of this registration.
        clickableViews.clear();
        int clickArea = getClickArea();
        int chance = getClickAreaChance();

        // Picks in two stages. If the first roll fails, only the call-to-action button is added.
        // If it passes, area 15 takes all five views, and any other value rolls once more for each
        // set bit. Example: with chance 50 and area 5, after the first roll passes, the button and
        // the media each join on their own roll, so the list can end up empty. Area 0 always gives
        // an empty list after a pass.
        if(PercentRoller.rollPercent(chance)){
            if (clickArea == 15) {
                clickableViews.add(callToActionButton);
                clickableViews.add(iconView);
                clickableViews.add(mediaView);
                clickableViews.add(titleView);
                clickableViews.add(bodyView);
            } else {
                if ((clickArea & 1) == 1) {
                    if(PercentRoller.rollPercent(chance)) {
                        clickableViews.add(callToActionButton);
                    }
                }
                if ((clickArea & 2) == 2) {
                    if(PercentRoller.rollPercent(chance)) {
                        clickableViews.add(iconView);
                    }
                }
                if ((clickArea & 4) == 4) {
                    if(PercentRoller.rollPercent(chance)) {
                        clickableViews.add(mediaView);
                    }
                }
                if ((clickArea & 8) == 8) {
                    if(PercentRoller.rollPercent(chance)) {
                        clickableViews.add(titleView);
                        clickableViews.add(bodyView);
                    }
                }
            }
        } else {
            clickableViews.add(callToActionButton);
        }
        // Media and icon views are passed separately from the clickable list, so they show ad
        // content even when they do not take clicks.
        ad.registerViewForInteraction(adLayout, mediaView, iconView, clickableViews);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.facebook_native_ad;
    }

    @Override
    public void setNativeAdView(NativeAd ad) {
        // Drops any earlier registration before the same views are bound to this ad.
        ad.unregisterView();
        adLayout = findViewById(R.id.native_ad_layout);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(AdSdk.appContext, ad, adLayout);
        // Emptying the container stops repeated calls from stacking ad-choices controls.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        iconView = findViewById(R.id.ad_icon);

        titleView = findViewById(R.id.ad_title);
        mediaView = findViewById(R.id.ad_media);
        bodyView = findViewById(R.id.ad_body);
        sponsoredView = findViewById(R.id.ad_sponsored);
        callToActionButton = findViewById(R.id.ad_call_to_action);

        callToActionButton.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(ad.getAdvertiserName());
        bodyView.setText(ad.getAdBodyText());
        sponsoredView.setText(ad.getSponsoredTranslation());
        // Runs last because it registers the views assigned just above.
        setViewClickArea(ad);
    }

    @Override
    public void findViews() {
    }

    /**
     * No wait here: every view in the current list becomes clickable at once.
     */
    public final void applyFrozenTime() {
        //Will not have delay, so we set Clickable true;
        setAdViewClickable(true);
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

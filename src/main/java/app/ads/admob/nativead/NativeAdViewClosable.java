/*
 * Shows an AdMob unified native ad in a template that may have a close button. findViews looks up
 * the asset views, setNativeAdView fills them and registers them with the SDK view, and
 * bindNativeAd hands the ad to that view and starts a click freeze. While frozen, every view is
 * unclickable; afterwards applyClickArea keeps only the areas picked by a bit mask and a percent
 * roll, using getFrozenTime, getClickArea and getClickAreaChance from the base view.
 */
package app.ads.admob.nativead;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.sdk.random.PercentRoller;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.weather.forecast.R;

import java.util.Locale;

/**
 * Native ad template view with a close button.
 */
public class NativeAdViewClosable extends NativeAdViewBase {

    /**
     * Assigned by findViews from the layout of getLayoutRes; the view fields stay null until
     * findViews has run.
     */
    public UnifiedNativeAdView adView;
    public TextView headlineView;
    public TextView storeView;
    public TextView bodyView;
    public TextView starRatingView;
    public Button callToActionView;
    public ImageView iconView;
    public MediaView mediaView;

    public NativeAdViewClosable(@NonNull Context context) {
        super(context);
    }

    /**
     * Switches all seven views together; switching them on then calls applyClickArea, so after a
     * freeze the views end in the same state as an ad that was never frozen.
     */
    private void setAdViewClickable(boolean clickable) {
        callToActionView.setClickable(clickable);
        iconView.setClickable(clickable);
        mediaView.setClickable(clickable);
        headlineView.setClickable(clickable);
        storeView.setClickable(clickable);
        bodyView.setClickable(clickable);
        starRatingView.setClickable(clickable);

        if (clickable) {
            applyClickArea();
        }
    }

    public final void startFrozenTimer() {
        // A positive value, e.g. 3, disables every view and re-enables them 3000 ms later; zero or
        // less skips the freeze and applies the click area at once.
        int seconds = getFrozenTime();
        if (seconds > 0) {
            setAdViewClickable(false);

            // The no-argument Handler posts to the calling thread's Looper, so this must be called
            // on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAdViewClickable(true);
                }
            }, seconds * 1000);

        } else {
            applyClickArea();
        }
    }

    public final void applyClickArea() {
        // Click area is a bit mask: 1 button, 2 icon, 4 media, 8 texts; 15 means all
        int clickArea = getClickArea();
        int chance = getClickAreaChance();
        // When the roll fails, the mask is ignored and every view except the call-to-action button
        // is disabled.
        if (!PercentRoller.rollPercent(chance)) {
            iconView.setClickable(false);
            mediaView.setClickable(false);
            headlineView.setClickable(false);
            storeView.setClickable(false);
            bodyView.setClickable(false);
            starRatingView.setClickable(false);

            return;
        }

        if (clickArea == 15) {
            return;
        }

        // Each cleared bit disables its area and set bits leave views untouched; e.g. clickArea 5
        // (1 plus 4) disables the icon and all four text views, keeping the button and media
        // clickable.
        if ((clickArea & 1) != 1) {
            callToActionView.setClickable(false);
        }
        if ((clickArea & 2) != 2) {
            iconView.setClickable(false);
        }
        if ((clickArea & 4) != 4) {
            mediaView.setClickable(false);
        }
        if ((clickArea & 8) != 8) {
            headlineView.setClickable(false);
            storeView.setClickable(false);
            bodyView.setClickable(false);
            starRatingView.setClickable(false);
        }
    }

    @Override

    public boolean bindNativeAd() {
        // Returns false until setNativeAd has stored an ad; otherwise the ad is registered with
        // the SDK view after setNativeAdView assigned its asset views, and then the freeze starts.
        if (nativeAd == null) {
            return false;
        }

        adView.setNativeAd(nativeAd);
        startFrozenTimer();
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.module_native_ad_view_closable;
    }

    public UnifiedNativeAdView getNativeAdView() {
        return adView;
    }

    /**
     * TextUtils.isEmpty counts null as empty, so this is true only for a non-empty store with a
     * null or empty advertiser.
     */
    public final boolean isStoreOnly(UnifiedNativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();

        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    @Override
    public void setNativeAdView(UnifiedNativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        adView.setCallToActionView(callToActionView);
        adView.setHeadlineView(headlineView);
        adView.setMediaView(mediaView);

        // The secondary line shows the store when it is the only source, otherwise the advertiser,
        // otherwise an empty string; with both store and advertiser set, it is registered as the
        // advertiser view.
        storeView.setVisibility(View.VISIBLE);
        if (isStoreOnly(nativeAd)) {
            adView.setStoreView(storeView);
        } else if (!TextUtils.isEmpty(advertiser)) {
            adView.setAdvertiserView(storeView);
            store = advertiser;
        } else {
            store = "";
        }

        headlineView.setText(headline);
        callToActionView.setText(cta);

        // A positive rating hides the secondary line and shows the rating; a null or 0.0 rating
        // shows the store or advertiser text instead.
        if (starRating != null && starRating > 0.0) {
            storeView.setVisibility(View.GONE);
            starRatingView.setVisibility(View.VISIBLE);
            // Locale.ENGLISH keeps a dot as decimal separator, so 4.5 renders as "4.5" whatever
            // the device locale.
            starRatingView.setText(String.format(Locale.ENGLISH, "%.1f", starRating));
            adView.setStarRatingView(starRatingView);
        } else {
            storeView.setText(store);
            storeView.setVisibility(View.VISIBLE);
            starRatingView.setVisibility(View.GONE);
        }

        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
            adView.setIconView(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // bodyView is the only asset view allowed to be absent; without it the body text is
        // neither shown nor registered.
        if (bodyView != null) {
            bodyView.setText(body);
            adView.setBodyView(bodyView);
        }
    }

    @Override
    public void findViews() {
        // Locate the view that will hold the template.
        adView = findViewById(R.id.native_ad_view);

        headlineView = findViewById(R.id.primary);
        storeView = findViewById(R.id.secondary);
        bodyView = findViewById(R.id.body);
        starRatingView = findViewById(R.id.rating_bar);
        callToActionView = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media);

        // The close view is optional in the layout; when present, a press calls
        // callback.onFinished() if a callback is set.
        View closeButton = findViewById(R.id.close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Notify that the close button was pressed
                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            });
        }
    }
}

package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.mopub.common.Loads;

/**
 * Stand-in for the MoPub SDK's banner view: a green box of the size's height that shows "Ad" and
 * the unit id once loaded; a tap is the ad's click. It never refreshes on its own.
 */
public class MoPubView extends TextView {

    public String adUnitId;
    public BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF2E7D32);
        setTextColor(Color.WHITE);
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onBannerClicked(this);
            }
        });
    }

    /**
     * Empty here: this stub never reloads, so the flag changes nothing, whereas the SDK reloads
     * the banner on a timer while autorefresh is on.
     */
    public void setAutorefreshEnabled(boolean enabled) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
        setHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Loads.answer(adUnitId, () -> listener, current -> {
            setText("Ad: " + adUnitId);
            current.onBannerLoaded(this);
        }, current -> current.onBannerFailed(this, MoPubErrorCode.NO_FILL));
    }

    public void destroy() {
        listener = null;
    }

    public enum MoPubAdSize {
        /**
         * Only two of the SDK's sizes exist here; the SDK also offers others, such as HEIGHT_90,
         * HEIGHT_280 and MATCH_VIEW.
         */
        HEIGHT_50(50), HEIGHT_250(250);

        public final int height;

        MoPubAdSize(int height) {
            this.height = height;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}

/*
 * Base class that pairs an ad unit config with the view and event listener produced for it.
 * Subclasses implement load(Activity); AdActivity reads the view and listener, and destory()
 * clears both while keeping the config.
 */
package com.weather.forecast;

import app.ads.callback.AdEventListener;
import app.ads.sdk.model.AdUnitConfig;

import android.app.Activity;
import android.view.View;

public abstract class AdHolder {

    public AdEventListener listener;

    public View adView;

    /**
     * Returns null when no config is set.
     */
    public String getId() {
        if (adBean != null) {
            return adBean.getUnitId();
        }
        return null;
    }

    public AdUnitConfig adBean;

    public AdHolder(AdUnitConfig adBean) {
        this.adBean = adBean;
    }

    /**
     * adBean is kept, so getId and getPlatform still work after this call.
     */
    public void destory() {
        adView = null;
        listener = null;
    }

    /**
     * Maps the config's numeric type, 1 to 7, to a platform label; any other type, or a null
     * config, gives an empty string, so callers never get null.
     */
    public String getPlatform() {
        String platform = "";
        if (adBean != null) {
            switch (adBean.getType()) {
                case 1:
                    platform = "admob";
                    break;
                case 2:
                    platform = "facebook";
                    break;
                case 3:
                    platform = "adx";
                    break;
                case 4:
                    platform = "mopub";
                    break;
                case 5:
                    platform = "tt";
                    break;
                case 6:
                    platform = "irs";
                    break;
                case 7:
                    platform = "admob_bidding";
                    break;
            }
        }
        return platform;
    }



    public AdEventListener getListener() {
        return listener;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public abstract void load(Activity activity);

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public AdUnitConfig getAdBean() {
        return adBean;
    }

    public void setAdBean(AdUnitConfig adBean) {
        this.adBean = adBean;
    }
}

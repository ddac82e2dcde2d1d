/*
 * TTAdSdk implementation of the BaseAdConfig factory, used by AdManager for type 5. initialize
 * runs the SDK setup behind a static flag, using AdCredentials.appChannel as the app id. The two
 * factory methods build a feed holder or a full-screen video holder.
 */
package app.ads.network;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.weather.forecast.AdHolder;
import com.weather.forecast.FullscreenAdHolder;

import app.ads.sdk.config.BaseAdConfig;
import app.ads.sdk.model.AdCredentials;
import app.ads.sdk.model.AdUnitConfig;
import ad.toutiao.FeedAdAdapter;
import ad.toutiao.FullScreenVideoAdapter;

public class TikTokAdapter extends BaseAdConfig {

    /**
     * Static, so it stays set across the new TikTokAdapter created by each AdManager construction;
     * it is set only after TTAdSdk.init returns.
     */
    public static boolean initialized = false;

    @Override
    public synchronized void initialize(Context context) {
        // An empty channel leaves initialized false, so a later call can still start the SDK once
        // the credential is set.
        if (TextUtils.isEmpty(AdCredentials.appChannel)) return;
        if (!initialized) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(AdCredentials.appChannel)
                    .useTextureView(true)
                    .setGDPR(0)
                    .supportMultiProcess(true)
                    .coppa(0)
                    .build());

            initialized = true;
        }
    }

    @Override
    public AdHolder createBannerAd(AdUnitConfig product) {
        // Only weight 2 yields a FeedAdAdapter. AdManager calls this method from buildFallbackAd
        // at ttl 2, and requestAd sends only weight 2 there.
        int weight = product.getWeight();
        if (weight == 2) return new FeedAdAdapter(product);

        return null;
    }

    @Override
    public FullscreenAdHolder createNativeAd(AdUnitConfig product) {
        return new FullScreenVideoAdapter(product);
    }
}

/*
 * Routes an ad unit configuration to one of five network adapters and returns the ad holder that
 * adapter builds, or null. The first getInstance creates the adapters into static fields, and
 * initAdapters then starts each SDK with AdSdk.appContext. requestAd rejects a null config, an
 * unsupported network type and a locked network. It then chooses by weight between
 * buildAdByRequest (weight 1) and buildFallbackAd (weight 2). Each of those picks an adapter
 * factory method from type and ttl, and the adapter's createAd may read the weight again.
 */
package app.ads.manager;

import app.ads.sdk.AdSdk;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.network.AdmobAdapter;
import app.ads.network.FacebookAdapter;
import app.ads.network.IronSourceAdapter;
import app.ads.network.MopubAdapter;
import app.ads.network.TikTokAdapter;
import app.ads.strategy.AdStrategy;

import com.weather.forecast.AdHolder;

/**
 * Facade quản lý các adapter SDK quảng cáo.
 */
public class AdManager {
    /**
     * Double-checked locking in getInstance relies on this field being volatile, so that other
     * threads see a fully built manager.
     */
    public static volatile AdManager instance;

    /**
     * Static, so they are shared by every AdManager; each construction replaces all five with new
     * adapters.
     */
    public static AdmobAdapter admobAdapter;
    public static FacebookAdapter facebookAdapter;
    public static MopubAdapter mopubAdapter;
    public static TikTokAdapter tiktokAdapter;
    public static IronSourceAdapter ironSourceAdapter;

    public AdManager() {
        admobAdapter = new AdmobAdapter();
        facebookAdapter = new FacebookAdapter();
        mopubAdapter = new MopubAdapter();
        tiktokAdapter = new TikTokAdapter();
        ironSourceAdapter = new IronSourceAdapter();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void initAdapters() {
        // Every adapter receives the same AdSdk.appContext, read at the moment this runs.
        admobAdapter.initialize(AdSdk.appContext);
        facebookAdapter.initialize(AdSdk.appContext);
        mopubAdapter.initialize(AdSdk.appContext);
        tiktokAdapter.initialize(AdSdk.appContext);
        ironSourceAdapter.initialize(AdSdk.appContext);
    }

    /**
     * Build ad theo type và ttl
     * return null nếu network không hỗ trợ ttl hoặc type
     */
    public final AdHolder buildAdByRequest(AdUnitConfig config) {
        // With ttl 1 and type 3 this calls admobAdapter.createBannerAd, which builds an
        // InterstitialAdapter. With ttl 2 the adapter's createAd chooses by weight again, so a
        // weight-1 config coming from requestAd yields a NativeFeedAdapter for Admob. Types 5 and
        // 6 have no ttl 2 branch, and any ttl other than 1 or 2 falls through to null.
        int type = config.getType();
        int ttl = config.getTtl();

        if (ttl == 1) {
            if (type == 1 || type == 3 || type == 7) return admobAdapter.createBannerAd(config);
            if (type == 2) return facebookAdapter.createBannerAd(config);
            if (type == 4) return mopubAdapter.createBannerAd(config);
            // TikTok's ttl 1 case here calls createNativeAd, which returns a
            // FullScreenVideoAdapter.
            if (type == 5) return tiktokAdapter.createNativeAd(config);
            if (type == 6) return ironSourceAdapter.createBannerAd(config);
        } else if (ttl == 2) {
            if (type == 1 || type == 3 || type == 7) return admobAdapter.createAd(config);
            if (type == 2) return facebookAdapter.createAd(config);
            if (type == 4) return mopubAdapter.createAd(config);
        }
        return null;
    }

    public AdHolder requestAd(AdUnitConfig config) {
        // A null config, an unsupported type, a locked network and a weight other than 1 or 2 all
        // yield null rather than an exception.
        if (config == null) return null;

        int type = config.getType();
        int weight = config.getWeight();

        if (!isNetworkSupported(type)) return null;

        // Types 1 and 3 both map to "admob", so they share one lock check.
        String networkType = getNetworkName(type);
        // A locked unit gives no ad.
        if (AdStrategy.getInstance().isLocked(networkType)) return null;

        // Weight 2 takes the fallback table and weight 1 the request table; the same weight is
        // read again inside the adapters' createAd.
        if (weight == 2) {
            return buildFallbackAd(config);
        } else if (weight == 1) {
            return buildAdByRequest(config);
        }

        return null;
    }

    /**
     * At ttl 1 the createNativeAd of Admob, Facebook, MoPub and IronSource builds each network's
     * banner class, and TikTok has no case. At ttl 2 TikTok is reached through createBannerAd,
     * which returns a FeedAdAdapter only for weight 2 and null otherwise.
     */
    public final AdHolder buildFallbackAd(AdUnitConfig config) {
        int type = config.getType();
        int ttl = config.getTtl();

        if (ttl == 1) {
            if (type == 1 || type == 3 || type == 7) return admobAdapter.createNativeAd(config);
            if (type == 2) return facebookAdapter.createNativeAd(config);
            if (type == 4) return mopubAdapter.createNativeAd(config);
            if (type == 6) return ironSourceAdapter.createNativeAd(config);
        } else if (ttl == 2) {
            if (type == 1 || type == 3 || type == 7) return admobAdapter.createAd(config);
            if (type == 2) return facebookAdapter.createAd(config);
            if (type == 4) return mopubAdapter.createAd(config);
            if (type == 5) return tiktokAdapter.createBannerAd(config);
        }

        return null;
    }

    /**
     * Must accept exactly the types that getNetworkName maps to a non-empty name; any value
     * outside 1 to 7 returns false.
     */
    public final boolean isNetworkSupported(int type) {
        return type == 1 || type == 3 // admob
                || type == 2 // facebook
                || type == 4 // mopub
                || type == 5 // tt
                || type == 6 // irs
                || type == 7; // admob_bidding
    }

    public final String getNetworkName(int type) {
        if (type == 1 || type == 3) return "admob";
        if (type == 2) return "facebook";
        if (type == 4) return "mopub";
        if (type == 5) return "tt";
        if (type == 6) return "irs";
        if (type == 7) return "admob_bidding";
        // The empty string for unknown types is never reached from requestAd, because
        // isNetworkSupported runs first.
        return "";
    }
}

/*
 * Static entry point that wires the app into the ad, tracking and attribution libraries. init must
 * run first: it stores the application context and registers the activity class that
 * AdActivity.start launches. It then initializes the core SDK, the ad SDK, the placement provider
 * and the report bridge, in that order. loadAd checks a placement against AdDisplayGate and runs a
 * waterfall loader, and the other methods forward settings to those libraries.
 */
package com.weather.forecast;

import app.ads.AdReportBridge;
import app.ads.sdk.model.ServiceClassHolder;
import app.core.ads.provider.AdPlacementProvider;
import app.sdk.util.AppIdProvider;
import app.ads.gate.AdDisplayGate;
import app.ads.waterfall.WaterfallAdLoader;
import app.ads.config.AdConfigHelper;
import app.sdk.SdkInitializer;
import app.sdk.attribution.referrer.DeepLinkFetcher;
import app.sdk.event.EventTracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class AdSdk {

    /**
     * application context
     */
    public static Context mContext;

    public static AdSdkCallback callback;

    /**
     * The class passed here is what AdActivity.start launches, so it must be AdActivity or a
     * subclass declared in the manifest.
     */
    public static void init(Application context,
            String appId, String privateKey,
            String keyAdAppId, String keyAdPrivateKey, String appName,
            String trackingSdkKey, String kInitPrivateKey, String eInitData,
            Class<? extends AdActivity> myAdActivityClass, String channel, String version) {
        mContext = context;
        ServiceClassHolder.setServiceClass(myAdActivityClass);
        // The core SDK gets the first app id and key pair, while the ad SDK below gets the
        // separate ad pair along with the channel and version.
        SdkInitializer
                .initialize(context, appId, privateKey, appName, trackingSdkKey,
                        kInitPrivateKey, eInitData);

        app.ads.sdk.AdSdk.init(context, keyAdAppId, keyAdPrivateKey, channel, version);

        AdPlacementProvider.init(context);

        AdReportBridge.register();
    }

    public static void setTestMode(boolean testMode) {
        AdPlacementProvider.setTestMode(testMode);
    }

    public static AdLoader loadAd(Activity act, int positionId, int loadTemplateId,
            AdLoadListener listener) {

        // Returns null instead of a loader when there is no activity or the gate refuses the
        // position, so callers must check the result for null.
        if (act == null) {
            return null;
        }

        boolean canShow = AdDisplayGate.canShow(positionId);
        if (!canShow) {
            return null;
        }

        // Each call builds a new loader for this position and template, and the caller receives
        // whatever loadPlacement returns.
        WaterfallAdLoader loader = new WaterfallAdLoader(positionId, loadTemplateId);
        loader.setListener(listener);
        return loader.loadPlacement(act);
    }

    public static void setDebugMode(boolean useTestAd) {
        AdPlacementProvider.setDebugMode(useTestAd);
    }

    public static void setAppId(String appId) {
        // Writes straight to a static field, so the last value set wins for the whole process.
        AppIdProvider.appId = appId;
    }

    public static void setLogEnabled(boolean enabled) {
        AdConfigHelper.setDebugLog(enabled);
    }

    public static void configure(
            String referrerUrl,
            String configUrl,
            String eventUrl
    ) {
        // Passes the referrer, config and event endpoints to the core SDK's tracking setup.
        SdkInitializer.initTracking(referrerUrl, configUrl, eventUrl);
    }


    public static void prepareActivity(Activity activity) {
        EventTracker.getInstance().trackActivity(activity);
    }

    /**
     * Starts a deferred deep-link fetch that reports its result to the given handler.
     */
    public static void registerHandler(PendingDataHandler pendingDataHandler) {
        DeepLinkFetcher.fetchDeferredLink(pendingDataHandler);
    }

    public static void setCallback(AdSdkCallback callback) {
        AdSdk.callback = callback;
    }
}

/*
 * Wires up the SDK at startup: it stores the application context in a static field that other
 * classes read, initializes storage, app identity and configuration, and then starts session,
 * attribution, install-referrer and impression tracking. Tracking endpoints are set separately
 * through initTracking, which only passes its three URLs to SdkConfig.
 */
package app.sdk;

import app.sdk.attribution.AttributionManager;
import app.sdk.attribution.referrer.InstallReferrerTracker;
import app.sdk.config.SdkConfig;
import app.sdk.impression.ImpressionTracker;
import app.sdk.session.SessionTracker;
import app.sdk.util.AppIdProvider;
import app.sdk.util.Bootstrap;
import app.sdk.util.PrefsStore;

import android.content.Context;

public class SdkInitializer {
    public static Context appContext;
    public static void initialize(final Context context, String appId, String appKey, String appName,
                                  String trackingSdkKey, String weatherIconLicenseKey, String weatherIconLicenseValue) {
        // Assigned before anything else because classes such as EventDatabase and DeepLinkFetcher
        // read appContext instead of taking a context.
        appContext = context;
        Bootstrap.init();
        PrefsStore.init();
        AppIdProvider.init(appId, appKey);
        SdkConfig.init(appName, trackingSdkKey, weatherIconLicenseKey, weatherIconLicenseValue);

        SessionTracker.start();
        // initAppsFlyer returns without starting anything when SdkConfig.appsFlyerKey is empty, so
        // it runs after SdkConfig.init.
        AttributionManager.getInstance().initAppsFlyer(context);
        InstallReferrerTracker.start(context);
        ImpressionTracker.getInstance().start();
        // Runs last, after the trackers have started, and reads the channel and paid flag stored
        // in PrefsStore.
        AttributionManager.getInstance().reportChannel();
    }
    public static void initTracking(String referrerUrl, String configUrl, String eventUrl) {
        SdkConfig.setEndpoints(referrerUrl, configUrl, eventUrl);
    }

}

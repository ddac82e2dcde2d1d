/*
 * Initialises the SDK: stores the application context, records the credentials, then starts the ad
 * adapters and the strategy prefs.
 */
package app.ads.sdk;

import android.content.Context;

import app.ads.manager.AdManager;
import app.ads.sdk.model.AdCredentials;
import app.ads.strategy.AdStrategyPrefs;

public class AdSdk {

    public static Context appContext;

    public static void init(Context context, String appId, String secretKey, String channel,
                            String version) {
        // Assigned first; AdDisplayGate reads it to get system services.
        appContext = context;
        AdCredentials.setCredentials(appId, secretKey, channel, version);
        AdManager.getInstance().initAdapters();
        AdStrategyPrefs.init(context);
    }

}

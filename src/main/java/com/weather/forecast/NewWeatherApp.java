/*
 * Application subclass that starts the app's services when the process starts and gives other code
 * a static way back to it. onCreate publishes the instance first, because PrefsHelper,
 * RequestHelper and the settings code reach the application context through getInstance. It then
 * hands the context to SubscriptionLoader before billing starts, applies the log config,
 * initialises the ad SDK with keys read from string resources, and loads the remote config.
 * isAdFree asks the billing client afresh on each call instead of caching a result.
 */
package com.weather.forecast;

import android.app.Application;

import com.android.billingclient.api.Purchase;
import com.weather.forecast.localweather.R;

public class NewWeatherApp extends Application {

    /**
     * Null until onCreate runs; getInstance returns this field unchanged.
     */
    public static NewWeatherApp instance;

    /**
     * Set once onCreate has started the SDKs and the config.
     */
    public static boolean initialized;

    public static boolean radarFreeExpired;

    /**
     * Whether the ad-free subscription was bought: a PURCHASED subscription among the billing
     * client's purchases (none while it is not connected).
     */
    public static boolean isAdFree() {
        // Response code 0 is the billing library's OK; any other code, or a null list, gives
        // false.
        Purchase.PurchasesResult result = BillingManager.getInstance().billingClient.queryPurchases("subs");
        if (result.getResponseCode() == 0 && result.getPurchasesList() != null) {
            for (Purchase purchase : result.getPurchasesList()) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static NewWeatherApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Set before BillingManager.getInstance() on the next line, since the billing client is
        // built with this context.
        SubscriptionLoader.appContext = this;
        // Connects to billing and acknowledges what the account bought
        BillingManager.getInstance().queryPurchases();
        // The tracking SDK reports at init, so its endpoints are known first
        ConfigManager.getInstance().applyLogConfig();
        // The SDKs' keys are this build's placeholders (res/values/settings.xml)
        AdSdk.init(this, getString(R.string.app_id), getString(R.string.app_key),
                getString(R.string.ad_app_id), getString(R.string.ad_app_key), getString(R.string.app_name),
                getString(R.string.appsflyer_key), getString(R.string.icon_license_key),
                getString(R.string.icon_license_value), AdActivity.class, getString(R.string.ad_channel),
                getString(R.string.ad_version));
        ConfigManager.getInstance().init();
        // Set last, so it is true only after every step above has returned without throwing.
        initialized = true;
    }
}

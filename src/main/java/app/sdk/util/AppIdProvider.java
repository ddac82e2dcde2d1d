/*
 * Static holder for the host's app id and key. getAppId returns null until init runs, and
 * PayloadBuilder reads it for every body.
 */
package app.sdk.util;

/**
 * The app id and key the host passes to SdkInitializer.initialize.
 */
public class AppIdProvider {

    public static String appId;
    public static String appKey;

    public static void init(String appId, String appKey) {
        AppIdProvider.appId = appId;
        AppIdProvider.appKey = appKey;
    }

    public static String getAppId() {
        return appId;
    }
}

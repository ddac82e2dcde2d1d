/*
 * Static holder for the host's keys and the SDK's endpoint URLs. init and setEndpoints only assign
 * fields, so readers such as ChannelReporter see null until these have run.
 */
package app.sdk.config;

/**
 * Keys from SdkInitializer.initialize and the three endpoints from initTracking, in the order
 * ConfigManager passes them: referrer (channel reports), config, and event log.
 */
public class SdkConfig {

    public static String appName;
    public static String appsFlyerKey;
    public static String weatherIconLicenseKey;
    public static String weatherIconLicenseValue;

    public static String referrerUrl;
    public static String configUrl;
    public static String eventUrl;

    public static void init(String appName, String trackingSdkKey, String weatherIconLicenseKey,
                            String weatherIconLicenseValue) {
        SdkConfig.appName = appName;
        // The tracking key argument is stored as appsFlyerKey.
        SdkConfig.appsFlyerKey = trackingSdkKey;
        SdkConfig.weatherIconLicenseKey = weatherIconLicenseKey;
        SdkConfig.weatherIconLicenseValue = weatherIconLicenseValue;
    }

    public static void setEndpoints(String referrerUrl, String configUrl, String eventUrl) {
        // The parameters go in the order referrer, config, event; swapping them sends reports to
        // the wrong endpoint.
        SdkConfig.referrerUrl = referrerUrl;
        SdkConfig.configUrl = configUrl;
        SdkConfig.eventUrl = eventUrl;
    }
}

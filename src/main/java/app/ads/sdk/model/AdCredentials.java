/*
 * Holds the app id, secret, channel and version stored by AdSdk.init, in static fields shared
 * across the process.
 */
package app.ads.sdk.model;

public class AdCredentials {

    public static String appId;
    public static String appSecret;
    public static String appChannel;
    public static String appVersion;

    public static void setCredentials(String id, String secret, String channel, String version) {
        appId = id;
        appSecret = secret;
        appChannel = channel;
        appVersion = version;
    }

}

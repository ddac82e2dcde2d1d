package app.ads.sdk.random;

/**
 * Banner ad size descriptors.
 */
public class BannerSizes {

    /**
     * A public mutable static, so any code can reassign the key.
     */
    public static String bannerHeightKey = "BANNER_HEIGHT_50";
}

/*
 * Plain data for one unit inside an AdGroup, filled by fastjson from the shipped placement JSON
 * through its public fields; the getters only return them. Some fields are used under other names
 * by the native views, as the comments on dailyCap and impressionCount show.
 */
package app.core.ads.common.data.placement;

/**
 * One unit of a placement group, as the app ships it. AdConfigHelper turns it into the SDK's
 * request.
 */
public class AdUnitConfig {
    /** admob, adx, facebook, mopub, tt, irs or admob_bidding. */
    public String network;
    /** native, or anything else for a banner or interstitial. */
    public String format;
    public String key;
    public String unitId;
    public int priority;
    /** The parts of a native ad that take clicks: any of button, icon, image, title. */
    public String elements;
    /** Read by the native views as the click-area chance (percent). */
    public int dailyCap;
    /** Read by the native views as the frozen time (seconds). */
    public int impressionCount;
    /**
     * The unit's own max shows, kept apart from the placement's maxShows.
     */
    public int maxShows;

    public String getNetwork() {
        return network;
    }

    public String getFormat() {
        return format;
    }

    public String getKey() {
        return key;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getPriority() {
        return priority;
    }

    public String getElements() {
        return elements;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public int getImpressionCount() {
        return impressionCount;
    }

    public int getMaxShows() {
        return maxShows;
    }
}

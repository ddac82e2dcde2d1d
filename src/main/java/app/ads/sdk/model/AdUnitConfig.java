package app.ads.sdk.model;

import android.text.TextUtils;

/**
 * Ad Unit Configuration Model.
 * Contains network-specific parameters and caching information.
 */
public class AdUnitConfig {

    public String network;
    public String unitId;
    public int type;
    public int weight;
    public int ttl;
    public String cacheKey;
    public int clickArea = 15;
    public int impressionCount;
    public int dailyCap;
    public int maxShows;
    public int priority;
    public String placement;

    /**
     * dailyCap, maxShows, priority and placement stay at 0 or null until their setters run.
     * clickArea stays at 15.
     */
    public AdUnitConfig(String network, String unitId, int type, int weight, int ttl) {
        this.network = network;
        this.unitId = unitId;
        this.type = type;
        this.weight = weight;
        this.ttl = ttl;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getClickArea() {
        return clickArea;
    }

    public void setImpressionCount(int count) {
        this.impressionCount = count;
    }

    public int getImpressionCount() {
        return impressionCount;
    }

    public int getMaxShows() {
        return maxShows;
    }

    public String getCacheKey() {
        if (TextUtils.isEmpty(cacheKey)) {
            // Built once and then kept, so later field changes leave the key unchanged. For
            // example, "admob", "u1", type 1, weight 2, ttl 3, click area 15 and 0 impressions
            // give "admobu1123150" followed by the current millis.
            cacheKey = network + unitId + type + weight + ttl + clickArea + impressionCount + System.currentTimeMillis();
        }
        return cacheKey;
    }

    public int getPriority() {
        return priority;
    }

    public String getNetwork() {
        return network;
    }

    public int getType() {
        return type;
    }

    public String getPlacement() {
        return placement;
    }

    public int getWeight() {
        return weight;
    }

    public int getTtl() {
        return ttl;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setDailyCap(int cap) {
        this.dailyCap = cap;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public void setMaxShows(int maxShows) {
        this.maxShows = maxShows;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }
}

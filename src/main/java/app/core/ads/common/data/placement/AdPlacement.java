/*
 * Plain data for one placement, filled by fastjson from the shipped JSON through its public fields
 * and getters. AdPlacementProvider keys each instance by its id.
 */
package app.core.ads.common.data.placement;

import java.util.List;

/**
 * One ad placement as the app ships it: its limits and the weighted groups of units it loads
 * from. Early groups, when set, serve the first day after the first start.
 */
public class AdPlacement {
    /** The placement id as the impression counts key it. */
    public String id;
    /** Shows a day; 0 means no limit. */
    public int maxShows;
    /** Hours after the first start before the placement shows. */
    public double delayHours;
    /** Hours between two shows. */
    public double intervalHours;
    /** Clicks and shows a day after which AdStrategy locks its unit; 0 means no limit. */
    public int maxClickCount;
    public int maxShowCount;
    /**
     * groups and earlyGroups stay null when the JSON leaves them out. Each group's weight sets its
     * share of the random pick: for example, weights 3 and 1 give the first group three picks in
     * four.
     */
    public List<AdGroup> groups;
    public List<AdGroup> earlyGroups;

    public String getId() {
        return id;
    }

    public int getMaxShows() {
        return maxShows;
    }

    public double getDelayHours() {
        return delayHours;
    }

    public double getIntervalHours() {
        return intervalHours;
    }

    public int getMaxClickCount() {
        return maxClickCount;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public List<AdGroup> getGroups() {
        return groups;
    }

    public List<AdGroup> getEarlyGroups() {
        return earlyGroups;
    }
}

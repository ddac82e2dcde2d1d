/*
 * Weighted list of ad units read from the placement JSON; the getters only return the public
 * fields.
 */
package app.core.ads.common.data.placement;

import java.util.List;

/**
 * A group of units tried in order; a placement picks one group at random by weight.
 */
public class AdGroup {
    public int weight;
    public List<AdUnitConfig> units;

    public int getWeight() {
        return weight;
    }

    public List<AdUnitConfig> getUnits() {
        return units;
    }
}

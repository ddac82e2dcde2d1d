/*
 * Enforces daily click and show caps for a single ad unit, the first unit of the first group of
 * one placement. The lazily created singleton copies the placement's max counts into
 * AdStrategyPrefs and remembers the unit id. recordClick and recordShow add to that unit's stored
 * counts, and isLocked compares them with the max counts after zeroing any count whose stored date
 * is not today. AdStrategyPrefs.init must run before getInstance, because the constructor writes
 * through its static prefs.
 */
package app.ads.strategy;

import app.core.ads.common.data.placement.AdUnitConfig;
import app.core.ads.common.data.placement.AdGroup;
import app.core.ads.common.data.placement.AdPlacement;
import app.core.ads.provider.AdPlacementProvider;

import android.text.TextUtils;

import java.util.List;

/**
 * AdStrategy là object kiểm tra condition của ad units.
 */
public class AdStrategy {
    public static AdStrategy instance;

    /**
     * A null or empty value disables everything: isLocked returns false, and recordClick and
     * recordShow ignore their input.
     */
    public String unitId;

    /**
     * Tracks only the first unit of the first group of placement 100005. If the placement is
     * missing, stored max counts stay as they were and unitId stays null, so isLocked returns
     * false.
     */
    public AdStrategy() {
        AdPlacement adPlacement = AdPlacementProvider.getPlacement(100005);
        if (adPlacement == null) return;

        // Written before the group checks, so the caps are stored even when the placement has no
        // usable unit.
        AdStrategyPrefs.setMaxClickCount(adPlacement.getMaxClickCount());
        AdStrategyPrefs.setMaxShowCount(adPlacement.getMaxShowCount());

        List<AdGroup> groups = adPlacement.getGroups();
        if (groups == null || groups.isEmpty()) return;

        List<AdUnitConfig> units = groups.get(0).getUnits();
        if (units == null || units.isEmpty()) return;

        this.unitId = units.get(0).getUnitId();
    }

    public static AdStrategy getInstance() {
        if (instance == null) {
            synchronized (AdStrategy.class) {
                if (instance == null) {
                    instance = new AdStrategy();
                }
            }
        }
        return instance;
    }

    public final boolean isClickLimitReached() {
        // Resets first, so that a count left from an earlier day is not compared. A stored max of
        // 0, also the default, means no cap; otherwise, with a max of 3, three recorded clicks
        // make this true.
        resetClickCountIfNewDay(unitId);
        int maxClickCount = AdStrategyPrefs.getMaxClickCount();
        if (maxClickCount == 0) return false;
        return AdStrategyPrefs.getCurrentClickCount(unitId) >= maxClickCount;
    }

    public final boolean isShowLimitReached() {
        // Same pattern as isClickLimitReached, but using the show count and the stored max show
        // count.
        resetShowCountIfNewDay(unitId);
        int maxShowCount = AdStrategyPrefs.getMaxShowCount();
        if (maxShowCount == 0) return false;
        return AdStrategyPrefs.getCurrentShowCount(unitId) >= maxShowCount;
    }

    public void recordClick(String unitId) {
        // Calls for any other unit id are dropped, so only the tracked unit accumulates a count;
        // the count is read and then written back plus one.
        if (TextUtils.isEmpty(unitId)) return;
        if (TextUtils.isEmpty(this.unitId)) return;

        if (!unitId.equals(this.unitId)) return;

        int currentClickCount = AdStrategyPrefs.getCurrentClickCount(unitId);

        AdStrategyPrefs.setCurrentClickCount(unitId, currentClickCount + 1);
    }

    public void recordShow(String unitId) {
        if (TextUtils.isEmpty(unitId)) return;
        if (TextUtils.isEmpty(this.unitId)) return;

        if (!unitId.equals(this.unitId)) return;

        int currentShowCount = AdStrategyPrefs.getCurrentShowCount(unitId);

        AdStrategyPrefs.setCurrentShowCount(unitId, currentShowCount + 1);
    }

    /**
     * Ktra unit còn b` lock ko
     * return true la unit b` lock, false la unit ko b` lock
     */
    public boolean isLocked(String unitId) {
        // Both ids must be non-empty and equal; any other unit id is never reported as locked.
        if (TextUtils.isEmpty(this.unitId)) return false;
        if (TextUtils.isEmpty(unitId)) return false;

        if (!unitId.equals(this.unitId)) return false;

        // co luot click limit || show limit thi ko hien
        if (isClickLimitReached()) return true;
        // Runs only when clicks are under their cap, so on a call that locks by clicks the
        // show-count reset is skipped.
        if (isShowLimitReached()) return true;

        return false;
    }

    public final void resetClickCountIfNewDay(String unitId) {
        // Any change of day, including a clock moved backwards, makes the two values differ; the
        // date is saved first, then the count is zeroed.
        if (TextUtils.isEmpty(unitId)) return;
        int lastDate = AdStrategyPrefs.getClickDate(unitId);
        int today = AdStrategyPrefs.getToday();

        if (lastDate != today) {
            AdStrategyPrefs.saveClickDate(unitId);
            AdStrategyPrefs.setCurrentClickCount(unitId, 0);
        }
    }

    public final void resetShowCountIfNewDay(String unitId) {
        // Uses the separate show date key, so click and show resets happen independently.
        if (TextUtils.isEmpty(unitId)) return;
        int lastDate = AdStrategyPrefs.getShowDate(unitId);
        int today = AdStrategyPrefs.getToday();

        if (lastDate != today) {
            AdStrategyPrefs.saveShowDate(unitId);
            AdStrategyPrefs.setCurrentShowCount(unitId, 0);
        }
    }
}

/*
 * Static store over the private "ad_strategy" SharedPreferences file, holding the counters
 * AdStrategy uses. Per-unit values (click and show counts and their last dates) use keys made of
 * the unit id plus a suffix. The two max counts use fixed keys shared by all units. init must run
 * before any other method, since each one reads or writes the static prefs, and every write uses
 * apply, which updates memory at once and saves to disk in the background.
 */
package app.ads.strategy;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * SharedPreferences lưu số lần click/show của ad unit theo ngày
 */
public class AdStrategyPrefs {
    /**
     * Null until init; any getter or setter called earlier throws a NullPointerException.
     */
    public static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("ad_strategy", Context.MODE_PRIVATE);
    }

    public static void saveClickDate(String unitId) {
        prefs.edit().putInt(unitId + "_click_date", getToday()).apply();
    }

    public static void saveShowDate(String unitId) {
        prefs.edit().putInt(unitId + "_show_date", getToday()).apply();
    }

    public static int getCurrentClickCount(String unitId) {
        // A unit with no stored history reads as zero clicks; the show count and both dates
        // default to 0 the same way.
        return prefs.getInt(unitId + "_current_click_count", 0);
    }

    public static int getCurrentShowCount(String unitId) {
        return prefs.getInt(unitId + "_current_show_count", 0);
    }

    public static void setCurrentClickCount(String unitId, int count) {
        prefs.edit().putInt(unitId + "_current_click_count", count).apply();
    }

    public static void setCurrentShowCount(String unitId, int count) {
        prefs.edit().putInt(unitId + "_current_show_count", count).apply();
    }

    public static int getClickDate(String unitId) {
        return prefs.getInt(unitId + "_click_date", 0);
    }

    public static int getShowDate(String unitId) {
        return prefs.getInt(unitId + "_show_date", 0);
    }

    public static void setMaxClickCount(int max) {
        prefs.edit().putInt("max_click_count", max).apply();
    }

    public static void setMaxShowCount(int max) {
        prefs.edit().putInt("max_show_count", max).apply();
    }

    public static int getMaxClickCount() {
        // Defaults to 0 when never set, which AdStrategy treats as no limit.
        return prefs.getInt("max_click_count", 0);
    }

    public static int getMaxShowCount() {
        return prefs.getInt("max_show_count", 0);
    }

    /**
     * Year times 1000 plus day of the year, so a stored date of 0 never matches and the first
     * check always resets.
     */
    public static int getToday() {
        // Uses the device's default time zone, so the day boundary follows local time.
        Calendar calendar = Calendar.getInstance();
        // The day of the year never exceeds 366, so multiplying the year by 1000 keeps values from
        // different years distinct.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}

/*
 * Reads three alert switches from preferences. Each alert is on only when its stored value is
 * above zero, so a missing key (read as 0) or a negative value keeps it off.
 */
package com.weather.forecast;

/**
 * The alert switches. ConfigManager.applyAlertConfig seeds each from remote config; 0 (also before
 * any seeding) keeps the alert off.
 */
public class AlertSettings {

    public static boolean isStrongUvAlertOn() {
        return PrefsHelper.getInt("STRONG_UV_SHOW_TIME", 0) > 0;
    }

    public static boolean isLowRealFeelAlertOn() {
        return PrefsHelper.getInt("LOW_REAL_TEMPER_SHOW_TIME", 0) > 0;
    }

    public static boolean isLowVisibilityAlertOn() {
        return PrefsHelper.getInt("LOW_VISIBILITY_SHOW_TIME", 0) > 0;
    }
}

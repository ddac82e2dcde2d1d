/*
 * Maps the service's icon code to one of six kinds in kind, then indexes the parallel ICONS and
 * ANIMATIONS arrays by that kind. A clear kind at night swaps in the night drawable or asset.
 * Every public method goes through kind, so supporting a new code needs only a case there.
 * Precipitation matters only for cloudy codes, and callers that pass 0 keep those cloudy.
 */
package com.weather.forecast;

import com.weather.forecast.localweather.R;

/**
 * Icon and animation for the weather service's icon codes (1-32 by day, 33-44 by night), by kind
 * of weather and, for a clear sky, day or night.
 */
public class WeatherIcons {

    /**
     * These kinds double as indexes into ICONS and ANIMATIONS, so their values and the arrays'
     * order must stay in step.
     */
    private static final int CLEAR = 0;
    private static final int CLOUDY = 1;
    private static final int FOG = 2;
    private static final int RAIN = 3;
    private static final int STORM = 4;
    private static final int SNOW = 5;

    private static final int[] ICONS = {R.drawable.weather_clear_day, R.drawable.weather_cloudy,
            R.drawable.weather_fog, R.drawable.weather_rain, R.drawable.weather_storm, R.drawable.weather_snow};

    private static final String[] ANIMATIONS = {"clear_day.svga", "cloudy.svga", "fog.svga", "rain.svga",
            "storm.svga", "snow.svga"};

    /**
     * Cloudy codes with measured precipitation count as rain.
     */
    private static int kind(int icon, double precipitation) {
        switch (icon) {
            // For example, code 7 with 0.2 precipitation gives RAIN, and code 7 with 0 gives
            // CLOUDY.
            case 6: case 7: case 8: case 38:
                return precipitation > 0 ? RAIN : CLOUDY;
            case 11:
                return FOG;
            case 12: case 13: case 14: case 18: case 26: case 39: case 40:
                return RAIN;
            case 15: case 16: case 17: case 41: case 42:
                return STORM;
            case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 29: case 43: case 44:
                return SNOW;
            // Every code not listed, including any outside 1-44, falls back to CLEAR.
            default:
                return CLEAR;
        }
    }

    /**
     * The style argument (which notification or page asks) and the phrase pick nothing here: every
     * place shows the same icon set.
     */
    public static int getIconRes(int icon, double precipitation, int style, String phrase, boolean isDay) {
        int kind = kind(icon, precipitation);
        if (kind == CLEAR && !isDay) {
            return R.drawable.weather_clear_night;
        }
        return ICONS[kind];
    }

    /**
     * The preview page passes the data's own day flag and the device clock's; the clock's decides.
     */
    public static int getHourlyIcon(int icon, boolean dataDaytime, int style, String phrase, boolean isDay) {
        // Passes 0 precipitation, so cloudy codes always stay cloudy here.
        return getIconRes(icon, 0, style, phrase, isDay);
    }

    public static int getCurrentIcon(int icon, boolean isDay, String phrase, int alertLevel) {
        // alertLevel is not used; 0 precipitation keeps cloudy codes cloudy.
        return getIconRes(icon, 0, 0, phrase, isDay);
    }

    /**
     * The asset name of the animation, e.g. "rain.svga".
     */
    public static String getAnimationName(int icon, double precipitation, String phrase, boolean isDay) {
        int kind = kind(icon, precipitation);
        if (kind == CLEAR && !isDay) {
            return "clear_night.svga";
        }
        return ANIMATIONS[kind];
    }

    /**
     * A clear sky by day has a bright background, so the home screen draws on it in dark colours.
     */
    public static boolean isBrightTheme(int icon, String phrase, boolean isDay) {
        // Uses 0 precipitation, so only a clear code counts: code 1 with isDay true gives true,
        // and code 7 by day gives false.
        return isDay && kind(icon, 0) == CLEAR;
    }
}

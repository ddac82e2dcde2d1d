/*
 * Formats the current moment with a new SimpleDateFormat on each call, using the device's default
 * locale and time zone.
 */
package com.weather.forecast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    /**
     * The device clock's time in a SimpleDateFormat pattern, e.g. "HH:mm".
     */
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}

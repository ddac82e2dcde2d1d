/*
 * Date helpers: today reads the device's calendar, and daysBetween is plain arithmetic on epoch
 * seconds.
 */
package com.weather.forecast;

import java.util.Calendar;

public class TimeUtils {

    /**
     * Today's date as one number, e.g. 20240315.
     */
    public static int today() {
        Calendar calendar = Calendar.getInstance();
        // MONTH is zero-based, hence the +1: for 15 March 2024 this gives 2024*10000 + 3*100 + 15
        // = 20240315.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Whole days from one epoch-second time to another.
     */
    public static long daysBetween(long fromSeconds, long toSeconds) {
        // Integer division truncates toward zero: 1.9 days gives 1, and -1.5 days gives -1.
        return (toSeconds - fromSeconds) / (24 * 60 * 60);
    }
}

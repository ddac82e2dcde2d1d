/*
 * Converts epoch seconds to milliseconds for Calendar and Date, so every result follows the
 * device's default time zone and locale.
 */
package com.weather.forecast;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parts and clock texts of epoch-second times, in the device's time zone.
 */
public class DateUtils {

    /**
     * A new Calendar is made on every call, so the helpers share no mutable state between calls.
     */
    private static Calendar calendar(long epochSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(epochSeconds * 1000);
        return calendar;
    }

    public static int getDayOfMonth(long epochSeconds) {
        return calendar(epochSeconds).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 1 for January.
     */
    public static int getMonth(long epochSeconds) {
        // Calendar months start at 0, hence the plus one: a time in January gives 1.
        return calendar(epochSeconds).get(Calendar.MONTH) + 1;
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * At least minDigits digits, padded with zeros: (5, 2) gives "05".
     */
    public static String formatNumber(int number, int minDigits) {
        // minDigits becomes the width in the format pattern, and longer numbers are not cut, so
        // (123, 2) gives "123". Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%0" + minDigits + "d", number);
    }

    /**
     * The time in the device's 12- or 24-hour setting.
     */
    public static String formatTimeOfDay(Context context, long epochSeconds) {
        // getTimeFormat follows the user's 12- or 24-hour system setting, giving e.g. 14:05 or
        // 2:05 PM.
        return DateFormat.getTimeFormat(context).format(new Date(epochSeconds * 1000));
    }

    public static String formatTime12h(Context context, long epochSeconds) {
        // Shows the hour with an AM/PM marker and no minutes, e.g. 2 PM.
        return new SimpleDateFormat("h a", Locale.getDefault()).format(new Date(epochSeconds * 1000));
    }

    public static String formatTime24h(Context context, long epochSeconds) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(epochSeconds * 1000));
    }
}

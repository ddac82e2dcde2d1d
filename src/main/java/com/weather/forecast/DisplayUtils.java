/*
 * All inputs are imperial values, and the conversions happen here. Each formatter delivers its
 * text synchronously through a callback, so the caller's code runs before the method returns. The
 * Parts variants give the number and the unit separately; the others join them.
 */
package com.weather.forecast;

import android.content.Context;

import java.util.Locale;

/**
 * Formats the weather service's imperial values for display. Temperature and precipitation follow
 * the stored unit settings (UNIT_TEMPERATURE 0 = °C, 1 = °F; UNIT_PRECIPITATION 0 = mm, 1 = in);
 * visibility, pressure and wind speed are shown in metric units. Each result goes to a callback.
 */
public class DisplayUtils {

    public interface TextCallback {
        void onText(String text);
    }

    public interface PartsCallback {
        void onText(String value, String unit);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.625 is 26.25, giving 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static double toCelsius(double fahrenheit) {
        // E.g. 212 gives 100.0; the result is not rounded.
        return (fahrenheit - 32) * 5 / 9;
    }

    public static double toKilometers(double miles) {
        return miles * 1.609344;
    }

    /**
     * E.g. 68 °F with unit 0 gives "20" and "°C".
     */
    public static void formatTemperaturePartsInUnit(int unit, double fahrenheit, PartsCallback callback) {
        // Any unit other than 1 falls through to Celsius, so an unknown stored value shows °C.
        if (unit == 1) {
            // Math.round rounds half up, so 72.5 °F shows 73.
            callback.onText(String.valueOf(Math.round(fahrenheit)), "°F");
        } else {
            callback.onText(String.valueOf(Math.round(toCelsius(fahrenheit))), "°C");
        }
    }

    public static void formatTemperatureParts(double fahrenheit, PartsCallback callback) {
        formatTemperaturePartsInUnit(PrefsHelper.getInt("UNIT_TEMPERATURE", 0), fahrenheit, callback);
    }

    /**
     * E.g. 68 °F with unit 0 gives "20°".
     */
    public static void formatTemperatureInUnit(int unit, double fahrenheit, TextCallback callback) {
        formatTemperaturePartsInUnit(unit, fahrenheit, (value, unitText) -> callback.onText(value + "°"));
    }

    public static void formatTemperature(double fahrenheit, TextCallback callback) {
        formatTemperatureInUnit(PrefsHelper.getInt("UNIT_TEMPERATURE", 0), fahrenheit, callback);
    }

    public static void formatPrecipitation(int unit, double inches, TextCallback callback) {
        if (unit == 1) {
            // Locale.US keeps the decimal point. For 0.12 in, unit 1 shows "0.1 in"; otherwise
            // 0.12 × 25.4 = 3.048 shows as "3.0 mm".
            callback.onText(String.format(Locale.US, "%.1f in", inches));
        } else {
            callback.onText(String.format(Locale.US, "%.1f mm", inches * 25.4));
        }
    }

    public static void formatVisibility(double miles, TextCallback callback) {
        callback.onText(Math.round(toKilometers(miles)) + " km");
    }

    public static void formatPressure(double inchesOfMercury, TextCallback callback) {
        // Converts at 33.8639 hPa per inch of mercury, so 29.92 gives 1013 hPa.
        callback.onText(Math.round(inchesOfMercury * 33.8639) + " hPa");
    }

    public static void formatWindSpeed(double mph, TextCallback callback) {
        // Uses the mile factor, so 10 mph shows as 16 km/h.
        callback.onText(Math.round(toKilometers(mph)) + " km/h");
    }
}

/*
 * Typed get and put shortcuts over the private weather_prefs file, looked up through the
 * application instance on every call. It therefore works only after NewWeatherApp.onCreate has set
 * that instance. Each get returns its default when the key is missing. Each put uses apply, which
 * updates the in-memory values at once and writes to disk in the background.
 */
package com.weather.forecast;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, in one preferences file on the application context.
 */
public class PrefsHelper {

    public static SharedPreferences prefs() {
        return NewWeatherApp.getInstance().getSharedPreferences("weather_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}

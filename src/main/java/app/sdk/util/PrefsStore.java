/*
 * Thin static wrapper over one private SharedPreferences file. Every getter and setter uses prefs,
 * so init must run before any caller such as ClockProvider or ImpressionTracker.
 */
package app.sdk.util;

import app.sdk.SdkInitializer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDKs' one preferences file. init opens it on SdkInitializer.appContext, so initialize must
 * have set that first.
 */
public class PrefsStore {

    public static SharedPreferences prefs;

    public static void init() {
        prefs = SdkInitializer.appContext.getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        // Missing int and long keys read as 0, which callers such as ClockProvider treat as unset.
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background and returns at once; the next get sees the new
        // value right away.
        prefs.edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}

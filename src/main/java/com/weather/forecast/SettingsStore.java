/*
 * Keeps a copy of every preference entry, taken when the store is constructed, for rolling back.
 * getInstance compares contexts by identity, so a new activity instance, even of the same screen,
 * takes a new snapshot and drops the old one.
 */
package com.weather.forecast;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The app's settings as they were when a settings screen first asked for its store: restore()
 * writes them back when the screen's changes are cancelled. Another screen gets a fresh copy.
 */
public class SettingsStore {

    public static SettingsStore instance;

    public final Context context;

    public final Map<String, ?> saved;

    public SettingsStore(Context context) {
        this.context = context;
        saved = PrefsHelper.prefs().getAll();
    }

    public static SettingsStore getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    public void restore() {
        // SharedPreferences applies clear before the puts, whatever their order, so keys added
        // since the snapshot are removed.
        SharedPreferences.Editor editor = PrefsHelper.prefs().edit().clear();
        for (Map.Entry<String, ?> entry : saved.entrySet()) {
            Object value = entry.getValue();
            // Only booleans, ints and strings are rewritten; these are the three types PrefsHelper
            // stores.
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else {
                editor.putString(entry.getKey(), (String) value);
            }
        }
        editor.apply();
    }
}

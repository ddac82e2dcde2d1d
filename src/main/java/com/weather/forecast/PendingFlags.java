/*
 * Holds the one flag set that the app's PendingIntents are created with, so every caller builds
 * them the same way.
 */
package com.weather.forecast;

import android.app.PendingIntent;

public class PendingFlags {

    /**
     * Newer intents replace the extras of older ones; Android 12 and up ask for a mutability flag,
     * and nothing fills these intents in later.
     */
    public static final int DEFAULT = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
}

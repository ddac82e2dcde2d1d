/*
 * getInstance creates the shared logger on first use and returns that same one afterwards;
 * logEvent writes the event name at info level under the tag EventLogger.
 */
package com.weather.forecast;

import android.content.Context;
import android.util.Log;

/**
 * The app's analytics events (a card shown, a button tapped), written to the log.
 */
public class EventLogger {

    public static EventLogger instance;

    public static EventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public void logEvent(String name) {
        Log.i("EventLogger", name);
    }
}

/*
 * Static holder for a single context, set by NewWeatherApp.onCreate.
 */
package com.weather.forecast;

import android.content.Context;

/**
 * Holds the application context BillingManager builds its billing client with; set when the app
 * starts.
 */
public class SubscriptionLoader {
    public static Context appContext;
}

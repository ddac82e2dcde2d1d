/*
 * Every start goes through launchIntent, which catches a missing target activity and only prints
 * the error, so callers get no failure signal.
 */
package com.weather.forecast;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the app's screens and the outside apps it hands over to (store, mail).
 */
public class NavigationUtils {

    /**
     * newTask adds FLAG_ACTIVITY_NEW_TASK, which a start from outside an activity and a
     * FLAG_ACTIVITY_CLEAR_TASK need.
     */
    public static void launchIntent(Context context, Intent intent, boolean newTask) {
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void launchActivity(Context context, Class<?> activity) {
        // No new-task flag is added, so the context passed in should be an activity.
        launchIntent(context, new Intent(context, activity), false);
    }

    /**
     * Opens the app's page in the store app.
     */
    public static void openStore(Context context) {
        // Uses the market scheme with this package's id; without a store app, the failure is
        // caught in launchIntent.
        launchIntent(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())), false);
    }

    /**
     * Opens a mail app addressed to the given address.
     */
    public static void sendFeedback(String address) {
        // Started from the application context rather than an activity, so FLAG_ACTIVITY_NEW_TASK
        // is required.
        launchIntent(NewWeatherApp.getInstance(), new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)), true);
    }
}

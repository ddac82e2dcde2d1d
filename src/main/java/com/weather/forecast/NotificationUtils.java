/*
 * Static shortcuts to the system NotificationManager. Each call looks the manager up again from
 * the given context, then posts under an id, cancels one id, or cancels all of this app's
 * notifications.
 */
package com.weather.forecast;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void notify(Context context, Notification notification, int id) {
        manager(context).notify(id, notification);
    }

    public static void cancel(Context context, int id) {
        manager(context).cancel(id);
    }

    public static void cancelAll(Context context) {
        manager(context).cancelAll();
    }
}

/*
 * Keeps a per-day count of full-screen impressions in PrefsStore, under separate keys for the day,
 * the count and the max shows. The day is the device's local date formatted as yyyyMMdd, so the
 * count restarts whenever that string changes.
 */
package app.sdk.impression;

import app.sdk.util.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the full-screen ad impressions of the current day in PrefsStore. start begins the day's
 * count; record adds one impression together with the unit's max shows.
 */
public class ImpressionTracker {

    public static ImpressionTracker instance;

    public static ImpressionTracker getInstance() {
        if (instance == null) {
            synchronized (ImpressionTracker.class) {
                if (instance == null) {
                    instance = new ImpressionTracker();
                }
            }
        }
        return instance;
    }

    public static String today() {
        // Locale.US keeps the digits ASCII whatever the device language is.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Resets the count when the stored day is not today.
     */
    public void start() {
        if (!today().equals(PrefsStore.getString("i_t_d", ""))) {
            PrefsStore.putString("i_t_d", today());
            PrefsStore.putInt("i_t_c", 0);
        }
    }

    public void record(int maxShows) {
        // start runs first, so the first impression of a new day stores 1 rather than yesterday's
        // total plus one.
        start();
        PrefsStore.putInt("i_t_c", PrefsStore.getInt("i_t_c") + 1);
        PrefsStore.putInt("i_t_m", maxShows);
    }
}

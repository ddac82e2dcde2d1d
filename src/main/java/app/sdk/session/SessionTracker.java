/*
 * Each start call adds one to the stored session count and overwrites the stored start time with
 * the current time.
 */
package app.sdk.session;

import app.sdk.util.PrefsStore;

/**
 * Counts the app's sessions and keeps the start time of the current one.
 */
public class SessionTracker {

    public static void start() {
        PrefsStore.putInt("s_c", PrefsStore.getInt("s_c") + 1);
        PrefsStore.putLong("s_t", System.currentTimeMillis());
    }
}

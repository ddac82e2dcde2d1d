/*
 * Measures the milliseconds since getElapsedMillis was first called on this install. That start
 * time is kept in PrefsStore so it survives restarts, which means PrefsStore.init must have run
 * first.
 */
package app.core.ads.common.clock;

import app.sdk.util.PrefsStore;

/**
 * Time since the app's first start. The first reading stores its time as the start.
 */
public class ClockProvider {

    public static final String FIRST_START = "clock_first_start";

    public static ClockProvider instance;

    public static ClockProvider getInstance() {
        if (instance == null) {
            synchronized (ClockProvider.class) {
                if (instance == null) {
                    instance = new ClockProvider();
                }
            }
        }
        return instance;
    }

    public long getElapsedMillis() {
        long now = System.currentTimeMillis();
        long firstStart = PrefsStore.getLong(FIRST_START);
        // A stored 0 means no start yet, so the first reading returns 0. For example, a start two
        // hours ago returns 7,200,000.
        if (firstStart == 0) {
            firstStart = now;
            PrefsStore.putLong(FIRST_START, firstStart);
        }
        return now - firstStart;
    }
}

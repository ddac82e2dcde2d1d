/*
 * Owns the two static thread handles that every network call depends on.
 */
package app.sdk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's threads: one worker for network calls and a handler that brings their answers back to
 * the main thread. init runs first in SdkInitializer.initialize and creates them once.
 */
public class Bootstrap {

    public static ExecutorService worker;
    public static Handler mainHandler;

    public static void init() {
        // Later init calls keep the first worker and handler, so queued work never splits across
        // two threads.
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }
}

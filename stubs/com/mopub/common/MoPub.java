package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MoPub SDK's entry point: initialization finishes on the main thread.
 */
public class MoPub {

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        // The context and configuration are ignored and nothing is set up: the listener simply
        // runs on the next main-loop turn, whereas the MoPub SDK initializes itself and its
        // networks before calling it.
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }
}

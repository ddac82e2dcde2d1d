package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Supplier;

/**
 * Part of the Facebook Audience Network stand-in: answers a load on the main thread, as the SDK
 * does. A unit id gives a plain ad made from it; an empty one fails with an AdError. The listener
 * is read when the answer runs, so an ad destroyed in between hears nothing.
 */
final class Loads {

    static void answer(final Ad ad, final String placementId, final Supplier<? extends AdListener> listener,
                       final Runnable fill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current == null) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                current.onError(ad, new AdError(1001, "No fill: empty placement id"));
                return;
            }
            fill.run();
            current.onAdLoaded(ad);
        });
    }
}

package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Supplier;

/**
 * Part of the Google Mobile Ads stand-in: answers a load on the main thread, as the SDK does. A
 * unit id gives a plain ad made from it (fill makes it and reports it); an empty one fails with
 * no fill. The listener is read when the answer runs.
 */
final class Loads {

    static void answer(final String adUnitId, final Supplier<AdListener> listener, final Runnable fill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (TextUtils.isEmpty(adUnitId)) {
                if (current != null) {
                    current.onAdFailedToLoad(new LoadAdError(3, "No fill: empty ad unit id"));
                }
                return;
            }
            fill.run();
        });
    }
}

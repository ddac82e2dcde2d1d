package com.mopub.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Part of the MoPub stand-in: answers a load on the main thread, as the SDK does. A unit id gives
 * a plain ad made from it; an empty one fails. The listener is read when the answer runs, so an
 * ad destroyed in between hears nothing.
 */
public final class Loads {

    public static <L> void answer(final String adUnitId, final Supplier<L> listener, final Consumer<L> loaded,
                                  final Consumer<L> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            L current = listener.get();
            if (current == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                failed.accept(current);
            } else {
                loaded.accept(current);
            }
        });
    }
}

package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Pangle's ad loader. A load answers on the main thread, as the SDK does: a slot's
 * code id gives one plain ad made from it, an empty one fails with onError. What kind of feed ad
 * comes back is the run's to choose, through the three statics below.
 */
public class TTAdNative {

    /**
     * The next feed ad's image mode, interaction type and source (null: the ad names none).
     */
    public static int feedImageMode = 3;
    public static int feedInteractionType = TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    public static String feedSource;

    public final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        // Always hands over exactly one ad, whatever slot.adCount asks; the SDK can return up to
        // that many.
        answer(slot, listener, () -> listener.onFeedAdLoad(Collections.singletonList(
                new TTFeedAd(context, slot.codeId, feedImageMode, feedInteractionType, feedSource))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.codeId));
            // Reports the video cached right after the load, with no download between the two as
            // in the SDK.
            listener.onFullScreenVideoCached();
        });
    }

    static void answer(AdSlot slot, ErrorListener listener, Runnable fill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(20001, "No ad: empty code id");
            } else {
                fill.run();
            }
        });
    }

    /**
     * The stand-in's drawing of an ad part: a solid box with a word.
     */
    static TextView box(Context context, int color, String word) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setText(word);
        return view;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}

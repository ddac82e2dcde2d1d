package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Stand-in for Pangle's full-screen video ad: showing it opens a full-screen dialog, a dark box
 * with "Video ad" and the code id; a tap is the video bar's click, closing the dialog (back) the
 * ad's close.
 */
public class TTFullScreenVideoAd {

    public final String codeId;
    public FullScreenVideoAdInteractionListener listener;
    public Dialog dialog;

    public TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays no video, so onVideoComplete and onSkippedVideo never fire, while the SDK calls them
     * when playback ends or is skipped.
     */
    public void showFullScreenVideoAd(Activity activity) {
        View content = TTAdNative.box(activity, 0xFF212121, "Video ad: " + codeId);
        content.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        });
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}

package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for Pangle's dislike dialog: a list of one reason over the activity; picking it is a
 * selection, backing out a cancel.
 */
public class TTAdDislike {

    public static final String REASON = "Not interested";

    public final Activity activity;
    public DislikeInteractionCallback callback;

    public TTAdDislike(Activity activity) {
        this.activity = activity;
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        // This stub always lists one fixed reason, while Pangle's dialog lists the dislike reasons
        // that come with the ad.
        new AlertDialog.Builder(activity)
                .setItems(new String[] {REASON}, (dialog, which) -> {
                    if (callback != null) {
                        callback.onSelected(which, REASON);
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}

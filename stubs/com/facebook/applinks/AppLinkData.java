package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook SDK's AppLinkData. fetchDeferredAppLinkData answers on the main thread
 * with the install's deferred link, which a run sets in deferredLink (null: no link).
 */
public class AppLinkData {

    public static Uri deferredLink;

    public final Uri targetUri;

    public AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        Uri link = deferredLink;
        new Handler(Looper.getMainLooper()).post(
                () -> handler.onDeferredAppLinkDataFetched(link == null ? null : new AppLinkData(link)));
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}

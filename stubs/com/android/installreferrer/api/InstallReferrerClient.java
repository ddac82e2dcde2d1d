package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play Install Referrer client: the Play Store's service is not on this machine.
 * startConnection finishes with OK on the main thread; getInstallReferrer hands over the referrer
 * the install carries, which a run sets in installReferrer (null: the install has none).
 */
public class InstallReferrerClient {

    public static String installReferrer;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        // Always reports 0 (OK); the library asks the Play Store service and can report failures.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(0));
    }

    /** The stand-in binds no service, so there is no binding to release. */
    public void endConnection() {
    }

    public ReferrerDetails getInstallReferrer() {
        return new ReferrerDetails(installReferrer);
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}

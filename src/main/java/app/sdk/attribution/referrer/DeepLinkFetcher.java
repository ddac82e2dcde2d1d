/*
 * Fetches deferred app link data through the Facebook SDK. When a target URI arrives, its query
 * part, extended with a random utm_content, goes to the install-referrer handling and to the
 * optional callback.
 */
package app.sdk.attribution.referrer;

import app.sdk.SdkInitializer;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.applinks.AppLinkData;
import com.weather.forecast.PendingDataHandler;
import com.weather.forecast.SdkSetup;

import java.util.UUID;

public class DeepLinkFetcher {

    /**
     * 获取延迟深度链接数据
     */
    public static void fetchDeferredLink(PendingDataHandler callback) {
        // SdkSetup is enabled and initialized before the fetch; the fetch is asynchronous and uses
        // the context saved by SdkInitializer.
        SdkSetup.setEnabled(true);
        SdkSetup.initialize();
        AppLinkData.fetchDeferredAppLinkData(SdkInitializer.appContext, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if (appLinkData != null) {
                    Uri uri = appLinkData.getTargetUri();
                    if (uri != null) {
                        String deepLinkUrl = uri.toString();
                        if (TextUtils.isEmpty(deepLinkUrl)) return;
                        // Keeps only what follows the first '?', so x:/p?a=1 becomes a=1; a URI
                        // without '?' is used whole. The result then becomes, for example,
                        // a=1&utm_content=<uuid>.
                        if (deepLinkUrl.contains("?")) {
                            deepLinkUrl = deepLinkUrl.substring(deepLinkUrl.indexOf("?") + 1);
                        }
                        deepLinkUrl += "&utm_content=" + UUID.randomUUID().toString();
                        InstallReferrerTracker.handleReferrer(deepLinkUrl);
                        if (callback != null) {
                            callback.onDeepLink(deepLinkUrl);
                        }
                    }
                }
            }
        });
    }
}

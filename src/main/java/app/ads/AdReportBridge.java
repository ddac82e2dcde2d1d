package app.ads;

import app.sdk.callback.CallbackHub;
import app.sdk.callback.EventCallback;

import com.weather.forecast.AdSdk;
import com.weather.forecast.AdSdkCallback;

/**
 * Forwards ad lifecycle events to the host's event listener.
 */
public class AdReportBridge {

    /**
     * Each event reads AdSdk.callback at the moment it fires, so a listener set or cleared
     * after registration takes effect. While the callback is null, events are dropped.
     */
    public static void register() {
        CallbackHub.setListener(new EventCallback() {
            @Override
            public void onReady() {
                AdSdkCallback listener = AdSdk.callback;
                if (listener != null) listener.onReady();
            }

            @Override
            public void onError(int code, Throwable ex) {
                AdSdkCallback listener = AdSdk.callback;
                if (listener != null) listener.onError(code, ex);
            }

            @Override
            public void onTimeUpdate(long ts) {
                AdSdkCallback listener = AdSdk.callback;
                if (listener != null) listener.onTimeUpdate(ts);
            }
        });
    }
}

package app.ads;

import app.sdk.callback.CallbackHub;
import app.sdk.callback.EventCallback;

import com.weather.forecast.AdEventListener;
import com.weather.forecast.AdRuntime;

/**
 * Forwards ad lifecycle events to the host's event listener.
 */
public class AdReportBridge {

    /**
     * Each event reads AdRuntime.callback at the moment it fires, so a listener set or cleared
     * after registration takes effect. While the callback is null, events are dropped.
     */
    public static void register() {
        CallbackHub.setListener(new EventCallback() {
            @Override
            public void onReady() {
                AdEventListener listener = AdRuntime.callback;
                if (listener != null) listener.onReady();
            }

            @Override
            public void onError(int code, Throwable ex) {
                AdEventListener listener = AdRuntime.callback;
                if (listener != null) listener.onError(code, ex);
            }

            @Override
            public void onTimeUpdate(long ts) {
                AdEventListener listener = AdRuntime.callback;
                if (listener != null) listener.onTimeUpdate(ts);
            }
        });
    }
}

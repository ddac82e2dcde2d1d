/*
 * Holds one static EventCallback and forwards ready, error and time-update notifications to it.
 * Each notify call does nothing while no listener is set, and setListener replaces any previous
 * listener.
 */
package app.sdk.callback;

public class CallbackHub {

    public static EventCallback listener;

    public static void setListener(EventCallback eventListener) {
        CallbackHub.listener = eventListener;
    }

    public static void notifyTimeUpdate(long time) {
        if (listener != null) {
            listener.onTimeUpdate(time);
        }
    }

    public static void notifyError(int code, Throwable throwable) {
        if (listener != null) {
            listener.onError(code, throwable);
        }
    }

    public static void notifyReady() {
        if (listener != null) {
            listener.onReady();
        }
    }
}

/*
 * Receives what CallbackHub forwards: readiness, errors with a code, and time updates.
 */
package app.sdk.callback;

public interface EventCallback {
    void onReady();
    void onError(int code, Throwable error);
    void onTimeUpdate(long time);
}

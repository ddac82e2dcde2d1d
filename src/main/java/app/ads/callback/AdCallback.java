/*
 * Single-method callback interface that signals something has finished, carrying no result or
 * error.
 */
package app.ads.callback;

public interface AdCallback {
    void onFinished();
}

/*
 * Exactly one of the two methods is called for each request.
 */
package app.sdk.network;

/**
 * Answer to a NetworkClient request, delivered on the main thread.
 */
public interface ResponseListener {
    void onSuccess(String response);
    void onError(ResponseError error);
}

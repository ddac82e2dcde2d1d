/*
 * Plain pair of a status code and the response body or exception text, built by NetworkClient.
 */
package app.sdk.network;

/**
 * A failed request: the HTTP status, or -1 when no answer came.
 */
public class ResponseError {

    public int code;
    public String message;

    public ResponseError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

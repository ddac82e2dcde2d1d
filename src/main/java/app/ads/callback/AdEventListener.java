/*
 * Receives one ad's lifecycle events, from request through load or failure (with a numeric code
 * and message) to show, click and close.
 */
package app.ads.callback;

/**
 * event cho ad
 */
public interface AdEventListener {
    void onAdRequest();
    void onAdFailed(int errCode, String errMessage);
    void onAdLoaded();
    void onAdShow();
    void onAdClose();
    void onAdClicked();
}

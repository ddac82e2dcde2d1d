package app.ads.callback;

/**
 * event cho ad
 */
public interface AdEventListener {
    /**
     * onAdFailed carries an error code and message. The other callbacks take no arguments.
     */
    void onAdLoaded();
    void onAdFailed(int errCode, String errMessage);
    void onAdClicked();
    void onAdShow();
    void onAdClose();
    void onAdRewarded();
}

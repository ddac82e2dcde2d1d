package app.ads.callback;

/**
 * event cho ad
 */
public interface AdEventListener {
    /**
     * onAdFailed carries an error code and message. The other callbacks take no arguments.
     * Holders call onAdLoaded when the request is sent, onAdClicked once the ad has loaded and
     * onAdRewarded on a click, which is how WaterfallAdLoader reads them.
     */
    void onAdLoaded();
    void onAdFailed(int errCode, String errMessage);
    void onAdClicked();
    void onAdShow();
    void onAdClose();
    void onAdRewarded();
}

/*
 * Loads and shows a full-screen video ad for one configured unit. load requests a non-express ad
 * with orientation 1, reports onAdRequest once the request is started, and keeps the delivered ad
 * in videoAd. It attaches a listener that records shows and clicks in AdStrategy under
 * getPlatform() and forwards show, click and close to the shared listener. show needs a prior
 * successful load: it plays the stored ad once and clears it, so a second show without a new load
 * does nothing.
 */
package ad.toutiao;

import android.app.Activity;
import android.util.Log;

import app.ads.sdk.config.impl.AdConfigImpl;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.strategy.AdStrategy;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenVideoAdapter extends AdConfigImpl {

    public FullScreenVideoAdapter(AdUnitConfig unitConfig) {
        super(unitConfig);
    }

    public TTAdNative adNative;
    public TTFullScreenVideoAd videoAd;

    @Override
    public void load(Activity activity) {
        // With no unit config the method returns before any request, so the listener gets no
        // callback at all.
        if (adBean == null) return;
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot slot =
                new AdSlot.Builder()
                        // 广告位id
                        .setCodeId(adBean.getUnitId())
                        .isExpressAd(false)
                        // 竖屏
                        .setOrientation(1)
                        .build();
        adNative.loadFullScreenVideoAd(
                slot,
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // The ad is kept until show consumes it, and a later successful load
                        // replaces one that was never shown.
                        videoAd = ad;
                        videoAd.setFullScreenVideoAdInteractionListener(
                                new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                    @Override
                                    public void onAdShow() {
                                        // The strategy counter is updated before the listener is
                                        // told, and the click handler below does the same.
                                        AdStrategy.getInstance().recordShow(getPlatform());
                                        if (listener != null) {
                                            listener.onAdShow();
                                        }
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        AdStrategy.getInstance().recordClick(getPlatform());
                                        if (listener != null) {
                                            listener.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdClose() {
                                        if (listener != null) {
                                            listener.onAdClose();
                                        }
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        // Completion and skip are not forwarded, so the listener
                                        // learns that the ad ended only through onAdClose.
                                        Log.i("---", "TTAdInterstitialAd complete");
                                    }

                                    @Override
                                    public void onSkippedVideo() {}
                                });
                        if (listener != null) {
                            // onAdLoaded fires as soon as the ad object arrives, without waiting
                            // for onFullScreenVideoCached, whose handler is empty.
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onFullScreenVideoCached() {}

                    @Override
                    public void onError(int code, String message) {
                        if (listener != null) {
                            listener.onAdFailed(code, message);
                        }
                        // The failure goes to the listener first and is then logged with the unit
                        // id, code and message.
                        Log.i(
                                "---",
                                "Adid: " + adBean.getUnitId() + "onError: " + code + ", " + message);
                    }
                });
        if (listener != null) {
            listener.onAdRequest();
        }
    }

    @Override
    public void show(Activity activity) {
        // Calling show before a load finishes, or after one failed, finds videoAd null and does
        // nothing.
        if (videoAd != null) {
            videoAd.showFullScreenVideoAd(activity);
            // Clearing the field makes each loaded ad single-use.
            videoAd = null;
        }
    }
}

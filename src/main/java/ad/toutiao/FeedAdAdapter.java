/*
 * Requests one self-rendered feed ad for the configured unit and turns it into a card view. load
 * builds an AdSlot with the unit id and a count of one, starts the asynchronous request, and then
 * reports onAdRequest. The SDK later answers through onError or onFeedAdLoad. On success the first
 * ad goes to renderAd, which picks a card class by image mode, binds the ad, and passes the card
 * to setAdView; onAdLoaded is reported only after that.
 */
package ad.toutiao;

import ad.toutiao.feed.FeedAdImageCard;
import ad.toutiao.feed.FeedAdSingleImageCard;
import ad.toutiao.feed.FeedAdSquareImageCard;
import ad.toutiao.feed.FeedAdVideoCard;
import ad.toutiao.feed.NativeLargeImageAdView;
import ad.toutiao.feed.NativeThreeImageAdView;
import ad.toutiao.feed.NativeVideoAdView;

import android.app.Activity;
import android.util.Log;

import app.ads.callback.AdEventListener;
import app.ads.sdk.model.AdUnitConfig;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.weather.forecast.BannerAdHolder;

import java.util.List;

public class FeedAdAdapter extends BannerAdHolder {
    public FeedAdAdapter(AdUnitConfig unitConfig) {
        super(unitConfig);
    }

    @Override
    public void destory() {
        super.destory();
    }

    /**
     * A new loader is created from the activity on every load call, replacing the previous one.
     */
    public TTAdNative adNative;

    @Override
    public void load(Activity activity) {
        // Without a unit config there is no unit id, so nothing is requested and the listener
        // hears nothing.
        if (adBean == null) return;
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot slot =
                new AdSlot.Builder()
                        // 广告位id
                        .setCodeId(adBean.getUnitId())
                        .setAdCount(1)
                        .build();
        adNative.loadFeedAd(
                slot,
                new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        if (listener != null) {
                            listener.onAdFailed(code, message);
                        }
                        Log.i("---", "Adid: " + adBean.getUnitId() + "onError: " + code + ", " + message);
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        // A null or empty list reports neither onAdLoaded nor onAdFailed, so that
                        // request ends with no outcome for the listener.
                        if (list != null && !list.isEmpty()) {
                            TTFeedAd ttFeedAd = list.get(0);
                            // Rendering runs before onAdLoaded, so the card is already handed to
                            // setAdView when the listener is told. For an image mode that renderAd
                            // does not match, no view is set, yet onAdLoaded still fires.
                            renderAd(ttFeedAd, activity, listener);
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }
                    }
                });
        // This runs as soon as loadFeedAd returns, not when a result arrives.
        if (listener != null) {
            listener.onAdRequest();
        }
    }

    // 按图片模式选择对应的广告视图
    public void renderAd(TTFeedAd ad, Activity activity, AdEventListener listener) {
        // Each handled mode builds one card class; for example, mode 4 builds
        // NativeThreeImageAdView and mode 33 builds FeedAdSingleImageCard. Modes 5 and 15 share
        // the video view. Any other value falls to default, and setAdView is not called. The
        // FeedAd* cards are bound with bind and the Native* views with bindAd.
        switch (ad.getImageMode()) {
            case 2:
                FeedAdImageCard imageCard = new FeedAdImageCard(activity);
                imageCard.bind(ad, activity, listener);
                setAdView(imageCard);
                break;
            case 3:
                NativeLargeImageAdView largeImageAdView = new NativeLargeImageAdView(activity);
                largeImageAdView.bindAd(ad, activity, listener);
                setAdView(largeImageAdView);
                break;
            case 4:
                NativeThreeImageAdView threeImageAdView = new NativeThreeImageAdView(activity);
                threeImageAdView.bindAd(ad, activity, listener);
                setAdView(threeImageAdView);
                break;
            case 15:
            case 5:
                NativeVideoAdView videoAdView = new NativeVideoAdView(activity);
                videoAdView.bindAd(ad, activity, listener);
                setAdView(videoAdView);
                break;
            case 16:
                FeedAdSquareImageCard squareImageCard = new FeedAdSquareImageCard(activity);
                squareImageCard.bind(ad, activity, listener);
                setAdView(squareImageCard);
                break;
            case 33:
                FeedAdSingleImageCard singleImageCard = new FeedAdSingleImageCard(activity);
                singleImageCard.bind(ad, activity, listener);
                setAdView(singleImageCard);
                break;
            case 50:
                FeedAdVideoCard videoCard = new FeedAdVideoCard(activity);
                videoCard.bind(ad, activity, listener);
                setAdView(videoCard);
                break;
            default:
                break;
        }
    }
}

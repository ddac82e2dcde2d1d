/*
 * Loads and shows a MoPub interstitial, holding one MoPubInterstitial at a time in the
 * interstitial field. Each load destroys the earlier instance, creates a new one for the unit id
 * and registers a listener before calling load. The listener forwards events to the inherited
 * listener, records shows and clicks for this platform in AdStrategy, and records an impression
 * against the unit's max shows. On a failed load or a dismissal it tears the adapter down through
 * destory, and a dismissal also posts a PlaceholderAd on the default EventBus.
 */
package app.ads.mopub;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import app.ads.placeholder.PlaceholderAd;
import app.ads.sdk.config.impl.AdConfigImpl;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.strategy.AdStrategy;
import org.greenrobot.eventbus.EventBus;
import app.sdk.impression.ImpressionTracker;

public class MoPubInterstitialAdapter extends AdConfigImpl {

	public MoPubInterstitial interstitial;

	public MoPubInterstitialAdapter(AdUnitConfig config) {
		super(config);
	}

	@Override
	public void destory() {
		if (interstitial != null) {
			interstitial.destroy();
		}
		// Clearing the field turns show into a no-op until the next load creates a new instance.
		interstitial = null;
		super.destory();
	}

	@Override
	public void load(Activity activity) {
		if (adBean == null) {
			return;
		}
		if (interstitial != null) {
			interstitial.destroy();
		}
		interstitial = new MoPubInterstitial(activity, adBean.getUnitId());
		interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
			@Override
			public void onInterstitialLoaded(MoPubInterstitial interstitial) {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}

			@Override
			public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
				if (listener != null) {
					listener.onAdFailed(errorCode.getIntCode(), errorCode.toString());
				}
				destory();
			}

			@Override
			public void onInterstitialShown(MoPubInterstitial interstitial) {
				AdStrategy.getInstance().recordShow(getPlatform());
				if (listener != null) {
					listener.onAdShow();
				}
				ImpressionTracker.getInstance().record(adBean.getMaxShows());
			}

			@Override
			public void onInterstitialClicked(MoPubInterstitial interstitial) {
				AdStrategy.getInstance().recordClick(getPlatform());
				if (listener != null) {
					listener.onAdClicked();
				}
			}

			@Override
			public void onInterstitialDismissed(MoPubInterstitial interstitial) {
				if (listener != null) {
					listener.onAdClose();
				}
				EventBus.getDefault().post(new PlaceholderAd());
				destory();
			}
		});
		interstitial.load();
		if (listener != null) {
			listener.onAdRequest();
		}
	}

	@Override
	public void show(Activity activity) {
		if (interstitial != null) {
			interstitial.show();
		}
	}
}

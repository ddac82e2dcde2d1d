/*
 * Drives IronSource's interstitial through its static API. load registers a listener on
 * IronSource, asks it to load and then reports the request. show presents the ad only when
 * IronSource says one is ready. Ready, failure, open, close and click callbacks go to the
 * inherited listener, and show-succeeded and show-failed are ignored.
 */
package app.ads.ironsource;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import app.ads.sdk.config.impl.AdConfigImpl;
import app.ads.sdk.model.AdUnitConfig;

public class IronSourceInterstitialAdapter extends AdConfigImpl {

	public IronSourceInterstitialAdapter(AdUnitConfig config) {
		super(config);
	}

	@Override
	public void destory() {
		super.destory();
	}

	@Override
	public void load(Activity activity) {
		if (adBean == null) {
			return;
		}

		// The listener is set on IronSource globally rather than on an ad object, so each load
		// replaces the listener set by any earlier load.
		IronSource.setInterstitialListener(new InterstitialListener() {
			@Override
			public void onInterstitialAdReady() {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}

			@Override
			public void onInterstitialAdLoadFailed(IronSourceError error) {
				if (listener != null) {
					listener.onAdFailed(error.getErrorCode(), error.getErrorMessage());
				}
			}

			@Override
			public void onInterstitialAdOpened() {
				if (listener != null) {
					listener.onAdShow();
				}
			}

			@Override
			public void onInterstitialAdClosed() {
				if (listener != null) {
					listener.onAdClose();
				}
			}

			@Override
			public void onInterstitialAdShowSucceeded() {

			}

			@Override
			public void onInterstitialAdShowFailed(IronSourceError error) {

			}

			@Override
			public void onInterstitialAdClicked() {
				if (listener != null) {
					listener.onAdClicked();
				}
			}
		});
		IronSource.loadInterstitial();
		if (listener != null) {
			listener.onAdRequest();
		}
	}

	@Override
	public void show(Activity activity) {
		// When no interstitial is ready, show does nothing and the listener hears nothing.
		if (IronSource.isInterstitialReady()) {
			IronSource.onResume(activity);
			IronSource.onPause(activity);
			IronSource.showInterstitial();
		}
	}
}

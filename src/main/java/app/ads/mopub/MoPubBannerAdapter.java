/*
 * Wraps a MoPub banner view for the holder. load builds a view bound to the unit id, chooses its
 * size from the placement, passes it to setAdView, registers a listener and starts the request.
 * Loaded, failed and clicked events go to the inherited listener, and expand and collapse are
 * ignored. destory releases the current view before the parent's teardown.
 */
package app.ads.mopub;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.weather.forecast.BannerAdHolder;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.sdk.random.BannerSizes;

public class MoPubBannerAdapter extends BannerAdHolder {

	public MoPubView bannerView;

	public MoPubBannerAdapter(AdUnitConfig config) {
		super(config);
	}

	@Override
	public void destory() {
		if (bannerView != null) {
			bannerView.destroy();
		}
		super.destory();
	}

	@Override
	public void load(final Activity activity) {
		if (adBean == null) {
			return;
		}

		// Each load builds a new MoPubView. Auto-refresh is off, so a new ad arrives only through
		// another load call, which destroys the view of the one before.
		if (bannerView != null) {
			bannerView.destroy();
		}
		bannerView = new MoPubView(activity);
		bannerView.setAutorefreshEnabled(false);
		bannerView.setAdUnitId(adBean.getUnitId());
		// Only the bannerHeightKey placement gets the 50-high size. Every other placement, null
		// included, gets the 250-high size.
		if (BannerSizes.bannerHeightKey.equals(adBean.getPlacement())) {
			bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
		}else {
			bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
		}
		setAdView(bannerView);
		bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
			@Override
			public void onBannerLoaded(MoPubView banner) {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}

			@Override
			public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
				if (listener != null) {
					// A failure is reported with the MoPub error's integer code and its string
					// form as the message.
					listener.onAdFailed(errorCode.getIntCode(), errorCode.toString());
				}
			}

			@Override
			public void onBannerClicked(MoPubView banner) {
				if (listener != null) {
					listener.onAdClicked();
				}
			}

			@Override
			public void onBannerExpanded(MoPubView banner) {

			}

			@Override
			public void onBannerCollapsed(MoPubView banner) {

			}
		});
		bannerView.loadAd();
		if (listener != null) {
			listener.onAdRequest();
		}
	}
}

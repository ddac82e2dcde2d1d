/*
 * Wraps an IronSource banner for the holder. Each load call releases any earlier banner layout,
 * creates a new one sized from the unit's placement, passes it to setAdView, attaches a listener
 * and then starts the request. Load, failure and click callbacks go to the inherited listener, and
 * the screen-presented, screen-dismissed and left-application events are ignored. destory releases
 * the current layout through IronSource and then runs the parent's teardown.
 */
package app.ads.ironsource;

import android.app.Activity;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.weather.forecast.BannerAdHolder;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.sdk.random.BannerSizes;

public class IronSourceBannerAdapter extends BannerAdHolder {

	public IronSourceBannerLayout bannerLayout;

	public IronSourceBannerAdapter(AdUnitConfig config) {
		super(config);
	}

	@Override
	public void destory() {
		if (bannerLayout != null && bannerLayout instanceof IronSourceBannerLayout) {
			IronSource.destroyBanner(bannerLayout);
		}
		super.destory();
	}

	@Override
	public void load(final Activity activity) {
		if (adBean == null) {
			return;
		}

		if (bannerLayout != null && bannerLayout instanceof IronSourceBannerLayout) {
			IronSource.destroyBanner(bannerLayout);
		}
		// Only a placement equal to BannerSizes.bannerHeightKey gets the standard BANNER size. Any
		// other placement, including null, gets RECTANGLE, because equals is called on the key and
		// not on the placement.
		if (BannerSizes.bannerHeightKey.equals(adBean.getPlacement())) {
			bannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);
		} else {
			bannerLayout = IronSource.createBanner(activity, ISBannerSize.RECTANGLE);
		}
		setAdView(bannerLayout);
		// The listener is attached before loadBanner is called, so callbacks for this request have
		// a receiver.
		bannerLayout.setBannerListener(new BannerListener() {
			@Override
			public void onBannerAdLoaded() {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}

			@Override
			public void onBannerAdLoadFailed(IronSourceError error) {
				if (listener != null) {
					listener.onAdFailed(error.getErrorCode(), error.getErrorMessage());
				}
			}

			@Override
			public void onBannerAdClicked() {
				if (listener != null) {
					listener.onAdClicked();
				}
			}

			@Override
			public void onBannerAdScreenPresented() {

			}

			@Override
			public void onBannerAdScreenDismissed() {

			}

			@Override
			public void onBannerAdLeftApplication() {

			}
		});
		IronSource.loadBanner(bannerLayout, adBean.getUnitId());
		if (listener != null) {
			listener.onAdRequest();
		}
	}
}

/*
 * Presents a MoPub native ad as a full-screen ad. load first sets an empty MopubBannerAdView
 * container as the ad view, then builds static and video binders for the interstitial layouts,
 * creates an AdapterHelper and a MoPubNative for the unit id, registers both renderers and makes
 * the request. When the ad arrives it is rendered into the container and the load is reported.
 * Clicks are recorded in AdStrategy for this platform and then forwarded, and a failure passes on
 * the native error code and its text. show stores this adapter in AdConfigCache under the unit's
 * cache key and starts AdActivity with that key.
 */
package app.ads.mopub;

import android.app.Activity;
import android.view.View;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.weather.forecast.AdActivity;
import com.weather.forecast.FullscreenAdHolder;
import com.weather.forecast.R;
import ad.mopub.MopubBannerAdView;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.sdk.model.AdConfigCache;
import app.ads.strategy.AdStrategy;

public class MoPubNativeViewAdapter extends FullscreenAdHolder {

	public MoPubNative nativeLoader;
	public AdapterHelper adapterHelper;

	public MoPubNativeViewAdapter(AdUnitConfig config) {
		super(config);
	}

	@Override
	public void destory() {
		if (nativeLoader != null) {
			nativeLoader.destroy();
		}
		adapterHelper = null;
		super.destory();
	}

	@Override
	public void load(final Activity activity) {
		// The container is set as the ad view before the request goes out, so the holder has a
		// view while the native ad is still loading, and onNativeLoad fills it later.
		final MopubBannerAdView mopubAdView = new MopubBannerAdView(activity);
		setAdView(mopubAdView);
		ViewBinder defViewBinder = new ViewBinder.Builder(R.layout.mopub_native_interstitial)
				.iconImageId(R.id.ad_icon)
				.callToActionId(R.id.ad_call_to_action)
				.titleId(R.id.ad_title)
				.textId(R.id.ad_body)
				.privacyInformationIconImageId(R.id.ad_choices_container)
				.mainImageId(R.id.ad_media)
				.build();

		MediaViewBinder defMediaViewBinder = new MediaViewBinder.Builder(R.layout.mopub_native_interstitial_video)
				.mediaLayoutId(R.id.ad_video_container)
				.iconImageId(R.id.ad_icon)
				.callToActionId(R.id.ad_call_to_action)
				.privacyInformationIconImageId(R.id.ad_choices_container)
				.titleId(R.id.ad_title)
				.textId(R.id.ad_body)
				.build();

		adapterHelper = new AdapterHelper(activity, 0, 3);
		nativeLoader = new MoPubNative(activity, adBean.getUnitId(), new MoPubNative.MoPubNativeNetworkListener() {
			@Override
			public void onNativeLoad(final NativeAd nativeAd) {
				final View adView = adapterHelper.getAdView(null, null, nativeAd, new ViewBinder.Builder(0).build());
				// If rendering returns no view, the container stays empty, but the load report still
				// fires.
				if (adView != null) {
					mopubAdView.setMopubAdView(adView);
				}
				if (listener != null) {
					listener.onAdLoaded();
				}
				nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
					@Override
					public void onImpression(View view) {

					}

					@Override
					public void onClick(View view) {
						AdStrategy.getInstance().recordClick(getPlatform());
						if (listener != null) {
							listener.onAdClicked();
						}
					}
				});
			}

			@Override
			public void onNativeFail(NativeErrorCode errorCode) {
				if (listener != null) {
					listener.onAdFailed(errorCode.getIntCode(), errorCode.toString());
				}
			}
		});
		MoPubStaticNativeAdRenderer staticAdRenderer =new MoPubStaticNativeAdRenderer(defViewBinder);
		MoPubVideoNativeAdRenderer videoAdRenderer = new MoPubVideoNativeAdRenderer(defMediaViewBinder);
		nativeLoader.registerAdRenderer(videoAdRenderer);
		nativeLoader.registerAdRenderer(staticAdRenderer);
		nativeLoader.makeRequest();
		if (listener != null) {
			listener.onAdRequest();
		}
	}

	@Override
	public void show(Activity activity) {
		// AdActivity receives only the key, so this adapter is stored in AdConfigCache under the
		// same cache key before the activity is started.
		AdConfigCache.getInstance().putEntry(adBean.getCacheKey(), this);
		AdActivity.start(activity, adBean.getCacheKey());
	}
}

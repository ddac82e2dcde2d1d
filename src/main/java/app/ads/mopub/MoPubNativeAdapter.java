/*
 * Loads a MoPub native ad and renders it as a banner-slot view. load builds binders for a static
 * layout and a video layout, creates an AdapterHelper and a new MoPubNative for the unit id,
 * registers both renderers and makes the request. On success the ad is rendered through the helper
 * and passed to setAdView, the inherited listener hears the load, and clicks are forwarded from
 * then on. A failure passes on the native error code and its text. destory releases the loader and
 * drops the helper.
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
import com.weather.forecast.BannerAdHolder;
import com.weather.forecast.R;
import app.ads.sdk.model.AdUnitConfig;

public class MoPubNativeAdapter extends BannerAdHolder {


	public MoPubNative nativeLoader;
	public AdapterHelper adapterHelper;

	public MoPubNativeAdapter(AdUnitConfig config) {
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

		// The two binders map the same icon, title, body, call-to-action and privacy-icon ids. The
		// static binder adds a main image and the video binder adds a media container.
		ViewBinder defViewBinder = new ViewBinder.Builder(R.layout.mopub_native_banner)
				.iconImageId(R.id.ad_icon)
				.callToActionId(R.id.ad_call_to_action)
				.titleId(R.id.ad_title)
				.textId(R.id.ad_body)
				.privacyInformationIconImageId(R.id.ad_choices_container)
				.mainImageId(R.id.ad_media)
				.build();

		MediaViewBinder defMediaViewBinder = new MediaViewBinder.Builder(R.layout.mopub_native_banner_video)
				.mediaLayoutId(R.id.ad_video_container)
				.iconImageId(R.id.ad_icon)
				.callToActionId(R.id.ad_call_to_action)
				.privacyInformationIconImageId(R.id.ad_choices_container)
				.titleId(R.id.ad_title)
				.textId(R.id.ad_body)
				.build();

		adapterHelper = new AdapterHelper(activity, 0, 3);
		if (nativeLoader != null) {
			nativeLoader.destroy();
		}
		nativeLoader = new MoPubNative(activity, adBean.getUnitId(), new MoPubNative.MoPubNativeNetworkListener() {
			@Override
			public void onNativeLoad(final NativeAd nativeAd) {
				final View adView = adapterHelper.getAdView(null, null, nativeAd, new ViewBinder.Builder(0).build());
				// If rendering returns null, setAdView is skipped and the holder's view stays as
				// it was, but the load is still reported.
				if (adView != null) {
					setAdView(adView);
				}
				if (listener != null) {
					listener.onAdLoaded();
				}
				// The event listener is attached only after the load has been reported. Clicks
				// are forwarded and impressions are ignored.
				nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
					@Override
					public void onImpression(View view) {

					}

					@Override
					public void onClick(View view) {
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
		// Both renderers are registered after the loader is built and before makeRequest, so they
		// are in place when the request goes out.
		nativeLoader.registerAdRenderer(videoAdRenderer);
		nativeLoader.registerAdRenderer(staticAdRenderer);
		// The request is reported only after makeRequest has been issued.
		nativeLoader.makeRequest();
		if (listener != null) {
			listener.onAdRequest();
		}
	}
}

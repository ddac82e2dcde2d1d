/*
 * Robolectric tests for the AdMob holders that AdmobAdapter builds. A native banner is loaded into
 * a container, and its store, advertiser and star rating binding is checked as the native ad's
 * fields change. Frozen time and click area limits are checked with real taps. An interstitial
 * must release after its dialog closes. A full-screen native ad must open AdActivity, finish it
 * through its close view, and clear the ad's listener.
 */
package app.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.admob.nativead.NativeAdViewClosable;
import app.ads.admob.nativead.NativeAdViewSmall;
import app.ads.AdTestBase;
import app.ads.network.AdmobAdapter;
import app.ads.sdk.model.AdUnitConfig;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.weather.forecast.AdActivity;
import com.weather.forecast.R;
import com.weather.forecast.BannerAdHolder;
import com.weather.forecast.FullscreenAdHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The AdMob holders as AdManager builds them, loaded on a real activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest extends AdTestBase {

    private final AdmobAdapter adapter = new AdmobAdapter();
    @Before
    public void setUp() {
        adapter.initialize(app);
    }

    private NativeAdViewSmall loadNativeInPage(AdUnitConfig config) {
        BannerAdHolder ad = (BannerAdHolder) adapter.createAd(config);
        load(ad);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.show(container);
        shadowOf(Looper.getMainLooper()).idle();
        // The holder puts its ad view in as the container's only child.
        return (NativeAdViewSmall) container.getChildAt(0);
    }

    @Test
    public void nativeAdShowsTheAdvertiserElseTheStoreAndARatingInPlaceOfBoth() {
        NativeAdViewSmall view = loadNativeInPage(new AdUnitConfig("600012", "am_native", 1, 2, 2));
        UnifiedNativeAd ad = view.nativeAd;
        // The headline and the advertiser both show the unit id, so the first checks tell nothing
        // apart by text alone.
        assertEquals("am_native", view.headlineView.getText().toString());
        assertEquals("am_native", view.storeView.getText().toString());
        // While an advertiser is present, storeView is registered as the advertiser view and the
        // star rating stays hidden.
        assertSame(view.storeView, view.adView.advertiserView);
        assertEquals(View.GONE, view.starRatingView.getVisibility());
        tap(view.callToActionView);
        // Only a click is expected after loading; no "show" is recorded for this native banner.
        assertEquals(Arrays.asList("request", "loaded", "click"), events);

        // With a store but no advertiser, the same TextView shows the store and is registered as
        // the store view.
        ad.store = "Play";
        ad.advertiser = null;
        view.setNativeAd(ad);
        assertEquals("Play", view.storeView.getText().toString());
        assertSame(view.storeView, view.adView.storeView);

        // A non-zero rating hides the store line and shows the rating as text, so 4.0 reads "4.0".
        ad.starRating = 4.0;
        view.setNativeAd(ad);
        assertEquals(View.GONE, view.storeView.getVisibility());
        assertEquals("4.0", view.starRatingView.getText().toString());
        assertSame(view.starRatingView, view.adView.starRatingView);

        // With no store and a rating of 0.0, the store view is visible again with empty text, so a
        // zero rating counts as no rating.
        ad.store = null;
        ad.starRating = 0.0;
        view.setNativeAd(ad);
        assertEquals("", view.storeView.getText().toString());
        assertEquals(View.VISIBLE, view.storeView.getVisibility());

        events.clear();
        // An empty unit id fails with code 3 right after the request.
        load(adapter.createAd(new AdUnitConfig("600012", "", 1, 2, 2)));
        assertEquals(Arrays.asList("request", "failed 3"), events);
    }

    @Test
    public void frozenViewsTakeNoClickThenOnlyTheClickAreaDoes() {
        AdUnitConfig config = new AdUnitConfig("600012", "am_native", 1, 2, 2);
        // The impression count and click area are set before loading, so they shape the view that
        // gets built.
        config.setImpressionCount(3);
        config.setClickArea(5);
        NativeAdViewSmall view = loadNativeInPage(config);
        // These first taps come before the looper advances, and none of them is counted; both
        // clicks in the final list come from the second round.
        tap(view.callToActionView, view.mediaView);
        // Moves the main looper three seconds ahead, past the time these views stay frozen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Of these four taps only two are counted: the views that click area 5 allows.
        tap(view.callToActionView, view.iconView, view.headlineView, view.mediaView);
        assertEquals(Arrays.asList("request", "loaded", "click", "click"), events);
    }

    @Test
    public void interstitialShowsOnceCountingItsShowAndClick() {
        FullscreenAdHolder ad = adapter.createBannerAd(new AdUnitConfig("100005", "am_inter", 1, 1, 1));
        Dialog dialog = loadShowTapAndDismiss(ad);

        assertEquals(Arrays.asList("request", "loaded", "show", "click", "close"), events);
        // The holder is released once its dialog closes, and the second show below opens no new
        // dialog.
        assertTrue(ad.isRelease());
        ad.show(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fullScreenNativeOpensAdActivityAndItsCloseButtonClosesIt() {
        FullscreenAdHolder ad = (FullscreenAdHolder) adapter.createAd(new AdUnitConfig("100005", "am_full", 1, 1, 2));
        ActivityController<AdActivity> controller = loadAndShowInAdActivity(ad);
        AdActivity adActivity = controller.get();
        NativeAdViewClosable view = (NativeAdViewClosable) ad.getAdView();
        // The holder's view is the same object that sits in AdActivity's container.
        assertSame(view, ((ViewGroup) adActivity.findViewById(R.id.activity_ad_container)).getChildAt(0));
        UnifiedNativeAd nativeAd = view.nativeAd;
        // The wrapped native view holds the same ad object, so the listener check at the end looks
        // at that shared ad.
        assertSame(nativeAd, view.adView.nativeAd);

        // A real tap on the media records the click; a performClick on the close view then
        // finishes the activity.
        tap(view.mediaView);
        view.findViewById(com.weather.forecast.R.id.close).performClick();
        assertTrue(adActivity.isFinishing());
        // The activity is taken through destroy, after which the holder is released and the native
        // ad's listener is null.
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("request", "loaded", "show", "click", "close"), events);
        assertTrue(ad.isRelease());
        assertNull(nativeAd.listener);
    }
}

/*
 * Robolectric tests for the Facebook holders that FacebookAdapter builds. A banner is loaded into
 * a container, and its text, height, click and empty-unit failure are checked. An interstitial
 * runs its whole life, counting one show and one click under "facebook" and posting one
 * placeholder. A template ad opens in AdActivity, ignores Back while frozen, then closes through
 * its close view. A native ad takes taps only on the views its click area allows.
 */
package app.ads.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.AdTestBase;
import app.ads.nativead.FacebookNativeAdView;
import app.ads.nativead.TimedNativeAdView;
import app.ads.network.FacebookAdapter;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.sdk.random.BannerSizes;
import app.ads.strategy.AdStrategyPrefs;

import com.facebook.ads.AdView;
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
 * The Facebook holders as AdManager builds them, loaded on a real activity.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookAdsTest extends AdTestBase {

    private final FacebookAdapter adapter = new FacebookAdapter();

    @Before
    public void setUp() {
        adapter.initialize(app);
    }

    /**
     * Shows the holder in a fresh container that becomes the activity's content; the looper is run
     * so the view is in place before the caller reads it.
     */
    private FrameLayout showInActivity(BannerAdHolder ad) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.show(container);
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    @Test
    public void bannerLoadsIntoItsViewAndAnEmptyUnitFails() {
        AdUnitConfig config = new AdUnitConfig("600012", "fb_banner", 2, 2, 1);
        // With the banner height placement, the view's max height is 50.
        config.setPlacement(BannerSizes.bannerHeightKey);
        BannerAdHolder banner = adapter.createNativeAd(config);
        load(banner);
        AdView view = (AdView) showInActivity(banner).getChildAt(0);
        assertEquals("Ad: fb_banner", view.getText().toString());
        assertEquals(50, view.getMaxHeight());
        tap(view);
        assertEquals(Arrays.asList("request", "loaded", "click"), events);

        events.clear();
        // An empty unit id fails with 1001 right after the request.
        load(adapter.createNativeAd(new AdUnitConfig("600012", "", 2, 2, 1)));
        assertEquals(Arrays.asList("request", "failed 1001"), events);
    }

    @Test
    public void interstitialCountsItsShowAndClickAndIsReleasedOnDismissal() {
        FullscreenAdHolder ad = adapter.createBannerAd(new AdUnitConfig("100005", "fb_inter", 2, 1, 1));
        Dialog dialog = loadShowTapAndDismiss(ad);

        assertEquals(Arrays.asList("request", "loaded", "show", "click", "close"), events);
        // The counts are kept under "facebook", each at one after one show and one click.
        assertEquals(1, AdStrategyPrefs.getCurrentShowCount("facebook"));
        assertEquals(1, AdStrategyPrefs.getCurrentClickCount("facebook"));
        // One placeholder is posted on the bus during the interstitial's life.
        assertEquals(1, posted.size());
        assertTrue(ad.isRelease());
        ad.show(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void templateShowsInAdActivityFrozenThenClosesOnItsCloseView() {
        AdUnitConfig config = new AdUnitConfig("800006", "fb_template", 2, 1, 2);
        // An impression count of 3 makes the template hold for three seconds before Back or a
        // close can end it.
        config.setImpressionCount(3);
        FullscreenAdHolder ad = (FullscreenAdHolder) adapter.createAd(config);
        ActivityController<AdActivity> controller = loadAndShowInAdActivity(ad);
        AdActivity adActivity = controller.get();
        TimedNativeAdView view = (TimedNativeAdView) ad.getAdView();
        assertSame(view, ((ViewGroup) adActivity.findViewById(R.id.activity_ad_container)).getChildAt(0));
        assertEquals("fb_template", view.titleView.getText().toString());

        tap(view.mediaView);
        // Back during that time does not finish the activity.
        adActivity.onBackPressed();
        assertFalse(adActivity.isFinishing());
        // Moves the main looper three seconds ahead. Of the two media taps, one on each side of
        // this step, the events below record a single click.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        tap(view.mediaView);
        view.findViewById(R.id.ad_close).performClick();
        assertTrue(adActivity.isFinishing());
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("request", "loaded", "show", "click", "close"), events);
        assertTrue(ad.isRelease());
        // Once released, the holder no longer has an ad view.
        assertNull(ad.getAdView());
    }

    @Test
    public void nativeAdTakesClicksOnlyInItsClickAreaWithNoFrozenTime() {
        AdUnitConfig config = new AdUnitConfig("600012", "fb_native", 2, 2, 2);
        // Click area 6 limits the clickable views to the icon and the media, as the clickableViews
        // check confirms.
        config.setClickArea(6);
        config.setDailyCap(100);
        // An impression count of 5 adds no frozen time here: the taps right after the show are
        // already counted.
        config.setImpressionCount(5);
        BannerAdHolder ad = (BannerAdHolder) adapter.createAd(config);
        load(ad);
        showInActivity(ad);
        FacebookNativeAdView view = (FacebookNativeAdView) ad.getAdView();
        assertEquals(Arrays.asList(view.iconView, view.mediaView), view.clickableViews);

        tap(view.callToActionButton);
        tap(view.titleView);
        tap(view.mediaView);
        tap(view.iconView);
        // Four taps give two clicks: those on the icon and the media. Taps on the call to action
        // and the title are not counted.
        assertEquals(Arrays.asList("request", "loaded", "click", "click"), events);
    }
}

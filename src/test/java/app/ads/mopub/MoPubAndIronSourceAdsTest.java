/*
 * Robolectric tests for the MoPub and IronSource holders built by MopubAdapter and
 * IronSourceAdapter. Banners from both networks are loaded, shown and clicked, and their text,
 * height and empty-unit failure codes are checked; a second load must replace the first answer. A
 * MoPub native view opens in AdActivity and closes through its close view. Interstitials from both
 * networks must show only once, and a failed MoPub interstitial is released as a shown one is.
 */
package app.ads.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.mopub.MopubBannerAdView;
import app.ads.AdTestBase;
import app.ads.network.IronSourceAdapter;
import app.ads.network.MopubAdapter;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.sdk.random.BannerSizes;

import com.weather.forecast.AdActivity;
import com.weather.forecast.BannerAdHolder;
import com.weather.forecast.FullscreenAdHolder;
import com.weather.forecast.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The MoPub and IronSource holders as AdManager builds them, loaded on a real activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MoPubAndIronSourceAdsTest extends AdTestBase {

    private final MopubAdapter mopub = new MopubAdapter();
    private final IronSourceAdapter ironSource = new IronSourceAdapter();
    @Before
    public void setUp() {
        mopub.initialize(app);
        ironSource.initialize(app);
    }

    /** Loads a banner, shows it in a container and taps it; returns what the container shows. */
    private TextView loadShowAndTap(BannerAdHolder banner) {
        load(banner);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        banner.show(container);
        TextView view = (TextView) container.getChildAt(0);
        // performClick skips touch handling, so the click listener alone decides whether "click"
        // is recorded.
        view.performClick();
        return view;
    }


    @Test
    public void bannersOfBothNetworksLoadIntoTheirContainerAndTakeClicks() {
        AdUnitConfig config = new AdUnitConfig("600012", "mp_banner", 4, 2, 1);
        // With the banner height placement, the MoPub banner is 50 high; the IronSource banner
        // below has no placement and is 250.
        config.setPlacement(BannerSizes.bannerHeightKey);
        TextView view = loadShowAndTap(mopub.createNativeAd(config));
        assertEquals("Ad: mp_banner", view.getText().toString());
        assertEquals(50, view.getMaxHeight());

        view = loadShowAndTap(ironSource.createNativeAd(new AdUnitConfig("600012", "irs_banner", 6, 2, 1)));
        assertEquals("Ad: irs_banner", view.getText().toString());
        assertEquals(250, view.getMaxHeight());
        // Each banner adds its own request, loaded and click, and the list was not cleared in
        // between, so there are six entries.
        assertEquals(Arrays.asList("request", "loaded", "click", "request", "loaded", "click"), events);

        events.clear();
        load(ironSource.createNativeAd(new AdUnitConfig("600012", "", 6, 2, 1)));
        // An IronSource empty unit fails with 509.
        assertEquals(Arrays.asList("request", "failed 509"), events);

        // A second load before the first answers: only the new view's answer arrives.
        events.clear();
        BannerAdHolder reloaded = mopub.createNativeAd(config);
        // This first load has no listener and the looper is not run before the second load, so
        // only one request and loaded are recorded: the first answer is never delivered to the
        // second listener.
        reloaded.load(activity);
        load(reloaded);
        assertEquals(Arrays.asList("request", "loaded"), events);
    }

    @Test
    public void nativeViewAdShowsInAdActivityAndClosesOnItsCloseView() {
        FullscreenAdHolder ad = (FullscreenAdHolder) mopub.createAd(new AdUnitConfig("100005", "mp_native", 4, 1, 1));
        ActivityController<AdActivity> controller = loadAndShowInAdActivity(ad);
        AdActivity adActivity = controller.get();
        MopubBannerAdView view = (MopubBannerAdView) ad.getAdView();
        // The holder's view is the one in AdActivity's container; its title shows the unit id.
        assertSame(view, ((ViewGroup) adActivity.findViewById(R.id.activity_ad_container)).getChildAt(0));
        assertEquals("mp_native", ((TextView) view.findViewById(R.id.ad_title)).getText().toString());

        // The call to action records the click, and the close view finishes the activity.
        view.findViewById(R.id.ad_call_to_action).performClick();
        view.findViewById(R.id.fanad_v_close).performClick();
        assertTrue(adActivity.isFinishing());
        // The activity is taken through destroy before the events and the release are checked.
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("request", "loaded", "show", "click", "close"), events);
        assertTrue(ad.isRelease());
    }

    @Test
    public void moPubInterstitialShowsOnceAndIsReleasedAsIsAFailedOne() {
        FullscreenAdHolder ad = mopub.createBannerAd(new AdUnitConfig("100005", "mp_inter", 4, 1, 1));
        Dialog dialog = loadShowTapAndDismiss(ad);

        assertEquals(Arrays.asList("request", "loaded", "show", "click", "close"), events);
        // One placeholder is posted on the bus while the interstitial is shown.
        assertEquals(1, posted.size());
        assertTrue(ad.isRelease());
        ad.show(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        events.clear();
        FullscreenAdHolder failed = mopub.createBannerAd(new AdUnitConfig("100005", "", 4, 1, 1));
        load(failed);
        assertEquals(Arrays.asList("request", "failed 1001"), events);
        // An interstitial that failed to load with 1001 is released just like one that was shown
        // and closed.
        assertTrue(failed.isRelease());
    }

    @Test
    public void ironSourceInterstitialShowsOnce() {
        FullscreenAdHolder ad = ironSource.createBannerAd(new AdUnitConfig("100005", "irs_inter", 6, 1, 1));
        Dialog dialog = loadShowTapAndDismiss(ad);
        // A second show after the dismissal opens no new dialog, and the events record only one
        // show, click and close.
        ad.show(activity);

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("request", "loaded", "show", "click", "close"), events);
    }
}

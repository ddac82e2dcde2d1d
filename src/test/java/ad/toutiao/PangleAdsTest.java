/*
 * Robolectric tests for the Pangle holders that TikTokAdapter builds. The static fields on
 * TTAdNative choose the image mode, interaction type and source of the next feed ad. Each case
 * loads a banner holder, shows it in a fresh container, checks which view class was built and
 * which texts are visible, then clicks it. The other tests cover the full-screen video's counts,
 * the fact that it shows only once, and failures on an empty code id.
 */
package ad.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ad.toutiao.feed.FeedAdImageCard;
import ad.toutiao.feed.FeedAdSingleImageCard;
import ad.toutiao.feed.FeedAdSquareImageCard;
import ad.toutiao.feed.FeedAdVideoCard;
import ad.toutiao.feed.NativeLargeImageAdView;
import ad.toutiao.feed.NativeThreeImageAdView;
import ad.toutiao.feed.NativeVideoAdView;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.AdTestBase;
import app.ads.network.TikTokAdapter;
import app.ads.sdk.model.AdCredentials;
import app.ads.sdk.model.AdUnitConfig;
import app.ads.strategy.AdStrategy;
import app.ads.strategy.AdStrategyPrefs;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.weather.forecast.BannerAdHolder;
import com.weather.forecast.FullscreenAdHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Pangle holders as AdManager builds them, loaded on a real activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PangleAdsTest extends AdTestBase {

    private final TikTokAdapter adapter = new TikTokAdapter();
    @Before
    public void setUp() {
        // The app channel is set before initialize, so the adapter starts up with it.
        AdCredentials.appChannel = "pangle_app";
        adapter.initialize(app);
    }

    /** The texts the view shows, in layout order. */
    private static void shownTexts(View view, List<String> out) {
        // A hidden view is skipped along with everything under it, so the list holds only what a
        // user would see.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void eachImageModeLandsInItsViewAndTakesClicks() {
        // Each row holds: the image mode, the ad view class expected for that mode, the
        // interaction type, and the call-to-action text expected, or null where none should show.
        Object[][] cases = {
                {2, FeedAdImageCard.class, 4, "Download"},
                {3, NativeLargeImageAdView.class, 5, "call"},
                {4, NativeThreeImageAdView.class, 2, "view"},
                {5, NativeVideoAdView.class, 3, "view"},
                {15, NativeVideoAdView.class, 1, null},
                {16, FeedAdSquareImageCard.class, 4, "Download"},
                {33, FeedAdSingleImageCard.class, 5, "call"},
                {50, FeedAdVideoCard.class, 6, null},
        };
        for (Object[] c : cases) {
            int mode = (int) c[0];
            TTAdNative.feedImageMode = mode;
            TTAdNative.feedInteractionType = (int) c[2];
            // Even modes get no source, and the view shows "Ad Source" as the expected list below
            // says; odd modes show the given source.
            TTAdNative.feedSource = mode % 2 == 0 ? null : "Weather Co";
            // The code id includes the mode, so each case's title differs, for example tt_feed_33
            // for mode 33.
            String unit = "tt_feed_" + mode;
            BannerAdHolder ad = (BannerAdHolder) adapter.createBannerAd(new AdUnitConfig("600012", unit, 5, 2, 2));
            // Cleared before each load, so the final events check covers only this case's ad.
            events.clear();
            load(ad);
            FrameLayout container = new FrameLayout(activity);
            // Each case sets a new content view, so views from earlier cases are no longer in the
            // activity.
            activity.setContentView(container);
            ad.show(container);
            View view = ad.getAdView();
            assertSame(c[1], view.getClass());

            // The visible texts in layout order: title (the code id), source, then description.
            // The three video modes 5, 15 and 50 add a Video label, and a call to action follows
            // when one is expected.
            List<String> expected = new ArrayList<>(Arrays.asList(unit, mode % 2 == 0 ? "Ad Source" : "Weather Co",
                    "An ad for " + unit));
            if (mode == 5 || mode == 15 || mode == 50) expected.add("Video");
            if (c[3] != null) expected.add((String) c[3]);
            List<String> texts = new ArrayList<>();
            shownTexts(view, texts);
            assertEquals(expected, texts);

            // A click on the root ad view must reach the listener as "click", after request,
            // loaded and show.
            view.performClick();
            assertEquals(Arrays.asList("request", "loaded", "show", "click"), events);
        }
    }

    @Test
    public void fullScreenVideoShowsOnceAndCountsItsShowAndClick() {
        // unitId is the key the show and click counts are read under below.
        AdStrategy.getInstance().unitId = "tt";
        FullscreenAdHolder ad = adapter.createNativeAd(new AdUnitConfig("100005", "tt_video", 5, 1, 1));
        Dialog dialog = loadShowTapAndDismiss(ad);

        assertEquals(Arrays.asList("request", "loaded", "show", "click", "close"), events);
        assertEquals(1, AdStrategyPrefs.getCurrentShowCount("tt"));
        assertEquals(1, AdStrategyPrefs.getCurrentClickCount("tt"));
        // A second show opens no new dialog; the latest dialog is still the one from the first
        // show.
        ad.show(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anEmptyCodeIdIsAFailure() {
        // An empty code id fails with 20001 right after the request, for both the banner holder
        // and the full-screen holder.
        load(adapter.createBannerAd(new AdUnitConfig("600012", "", 5, 2, 2)));
        assertEquals(Arrays.asList("request", "failed 20001"), events);
        events.clear();
        load(adapter.createNativeAd(new AdUnitConfig("100005", "", 5, 1, 1)));
        assertEquals(Arrays.asList("request", "failed 20001"), events);
    }
}

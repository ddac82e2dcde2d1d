/*
 * Exercises the host ad API on placement 600012 under Robolectric, building on AdTestBase for app,
 * activity and the events list. Each test initialises AdSdk and edits the placement object from
 * AdPlacementProvider in place to force failures, caps or group choices. It then calls loadAd,
 * whose looper idle lets the whole load finish before the recorded events are checked. Ownership
 * of purchases lives in the static PlayBillingClient.owned list, which is cleared after each test
 * so one purchase cannot make later tests ad-free.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.AdTestBase;
import app.ads.gate.AdDisplayGate;
import app.ads.gate.ImpressionStore;
import app.ads.sdk.core.view.BaseAdView;
import app.core.ads.common.clock.ClockProvider;
import app.core.ads.common.data.placement.AdPlacement;
import app.core.ads.provider.AdPlacementProvider;
import app.sdk.callback.CallbackHub;
import app.sdk.util.PrefsStore;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host's ad API as the app calls it: AdSdk.init, then loadAd on placement 600012 (its early
 * group is AdMob then Facebook) through the gate, the waterfall and the networks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest extends AdTestBase {

    private static final long HOUR = 3600000L;
    /**
     * Holds the last holder delivered by onAdLoaded, from which tests read its platform, id or
     * view after a load.
     */
    private AdHolder loaded;

    @Before
    public void init() {
        AdSdk.init(app, "wx1", "key", "am_app", "mp_key", "Weather", "flyer", "lk", "lv",
                AdActivity.class, "pangle_app", "irs_key");
        // Idling lets the work posted during init finish before any test loads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clear() {
        PlayBillingClient.owned.clear();
    }

    private AdPlacement placement() {
        return AdPlacementProvider.getPlacement(600012);
    }

    private AdLoader loadAd(int position) {
        // Returns the handle from AdSdk.loadAd, which is null when the gate refuses. The listener
        // turns each callback into one line in events.
        AdLoader handle = AdSdk.loadAd(activity, 600012, position, new AdLoadListener() {
            @Override public void onLoading() { events.add("loading"); }
            @Override public void onAdLoaded(AdHolder ad) { loaded = ad; events.add("loaded " + ad.getId()); }
            @Override public void onAdFailed() { events.add("failed"); }
            @Override public void onClicked() { events.add("click"); }
            @Override public void onShown() { events.add("shown"); }
            @Override public void onAdClosed() { events.add("closed"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return handle;
    }

    /** Loads an interstitial (position 1), shows it, taps it and closes it. */
    private void showInterstitial() {
        loadAd(1);
        ((FullscreenAdHolder) loaded).show(activity);
        // Position 1 yields a fullscreen holder whose show opens a dialog. The first child of the
        // dialog's content is clicked as the tap on the ad.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedUnitHandsOnToTheNextWhoseClickShowAndCloseReachTheHost() {
        // An empty unit id makes the first early unit fail, so the waterfall hands on to the
        // second unit, fb_banner_600012, which is shown, clicked and closed.
        placement().earlyGroups.get(0).units.get(0).unitId = "";
        showInterstitial();
        assertEquals(Arrays.asList("loading", "loaded fb_banner_600012", "shown", "click", "closed"), events);
        // The count is kept under the unit id as the placement held it at load time, here the
        // empty string.
        assertEquals(1, ImpressionStore.readPlacementCount(AdDisplayGate.admobNetworkId, ""));

        events.clear();
        // With both early units blank the waterfall runs out, and the listener gets failed.
        placement().earlyGroups.get(0).units.get(1).unitId = "";
        loadAd(2);
        assertEquals(Arrays.asList("loading", "failed"), events);

        events.clear();
        // With no units at all only loading is reported; neither loaded nor failed arrives.
        placement().earlyGroups.get(0).units.clear();
        loadAd(2);
        assertEquals(Arrays.asList("loading"), events);
    }

    @Test
    public void gateRefusesInsideTheIntervalAndPastTheDailyMaximumAndSkipsACappedNetwork() {
        showInterstitial();
        // After one shown interstitial, a daily maximum of one and a one-hour interval make the
        // gate refuse, so loadAd returns null.
        placement().maxShows = 1;
        placement().intervalHours = 1;
        assertNull(loadAd(2));
        // Moving the last show two hours back clears the interval, but the daily maximum still
        // refuses until the ad time is backdated 25 hours.
        ImpressionStore.writeLastShowTime("600012", System.currentTimeMillis() - 2 * HOUR);
        assertNull(loadAd(2));
        ImpressionStore.writeAdTime("600012", System.currentTimeMillis() - 25 * HOUR);

        // Twenty shows stamped now cap the admob unit, so the gate skips it and the load falls to
        // the facebook unit.
        ImpressionStore.writePlacementCount(AdDisplayGate.admobNetworkId, "admob_banner_600012", 20);
        ImpressionStore.writePlacementTime(AdDisplayGate.admobNetworkId, "admob_banner_600012", System.currentTimeMillis());
        assertNotNull(loadAd(2));
        assertEquals("facebook", loaded.getPlatform());
    }

    @Test
    public void earlyGroupServesTheFirstDayThenTheWeightedGroupsWithTheirClickElements() {
        // On the first day the early group serves, and its first unit is admob.
        loadAd(2);
        assertEquals("admob", loaded.getPlatform());

        // Backdating FIRST_START by 48 hours leaves the first-day window. Weight 0 on the first
        // weighted group leaves the next group, whose native unit loads.
        PrefsStore.putLong(ClockProvider.FIRST_START, System.currentTimeMillis() - 48 * HOUR);
        placement().groups.get(0).weight = 0;
        loadAd(2);
        assertEquals("loaded fb_native_600012", events.get(events.size() - 1));
        // getClickArea is a bit set, so 1 | 4 = 5 means both flags 1 and 4 are enabled for this
        // unit.
        assertEquals(1 | 4, ((BaseAdView) loaded.getAdView()).getClickArea());
    }

    @Test
    public void bannerHelperShowsTheBannerHidesItsContainerOnFailureAndLoadsNothingAdFree() {
        FrameLayout container = new FrameLayout(activity);
        List<BannerAdHolder> shown = new ArrayList<>();
        // The callback receives the banner together with the handle, and that handle must be the
        // same one BannerAdHelper keeps as its current ad.
        BannerAdHelper.loadAndShow(activity, container, true, (banner, handle) -> {
            shown.add(banner);
            assertSame(BannerAdHelper.getAd(), handle);
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown.get(0).getAdView(), container.getChildAt(0));
        assertEquals(View.VISIBLE, container.getVisibility());

        // A request still running when the next starts fails after the next has loaded.
        String first = placement().earlyGroups.get(0).units.get(0).unitId;
        placement().earlyGroups.get(0).units.get(0).unitId = "";
        placement().earlyGroups.get(0).units.get(1).unitId = "";
        BannerAdHelper.loadAndShow(activity, container, true, null);
        placement().earlyGroups.get(0).units.get(0).unitId = first;
        BannerAdHelper.loadAndShow(activity, container, true, (banner, handle) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        // The late failure of the older request must neither hide the container nor clear the
        // current ad.
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(BannerAdHelper.getAd());

        placement().earlyGroups.get(0).units.get(0).unitId = "";
        placement().earlyGroups.get(0).units.get(1).unitId = "";
        // When every unit fails, the helper hides the container and drops its ad.
        BannerAdHelper.loadAndShow(activity, container, true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        assertNull(BannerAdHelper.getAd());

        // An owned, purchased item makes the helper load nothing, so shown still holds only the
        // first banner.
        PlayBillingClient.owned.add(new Purchase("paid", Purchase.PurchaseState.PURCHASED));
        BannerAdHelper.loadAndShow(activity, container, true, null);
        assertNull(BannerAdHelper.getAd());
        assertEquals(1, shown.size());
    }

    @Test
    public void reportBridgeHandsTheSdkErrorToTheHostCallback() {
        List<String> got = new ArrayList<>();
        AdSdk.setCallback(new AdSdkCallback() {
            @Override public void onReady() { got.add("ready"); }
            @Override public void onError(int code, Throwable error) { got.add(code + " " + error.getMessage()); }
            @Override public void onTimeUpdate(long time) { got.add("time " + time); }
        });
        // The error reaches the host callback's onError with the same code and the exception's
        // message, and no other callback method is called.
        CallbackHub.notifyError(7, new IllegalStateException("no config"));
        assertEquals(Arrays.asList("7 no config"), got);
    }
}

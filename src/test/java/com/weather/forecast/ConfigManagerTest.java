/*
 * Robolectric tests that run the app's remote-config start against a local BackendServer, whose
 * config map supplies the fetched values and whose received list records the requests sent. setUp
 * waits out the start-up fetch, clears preferences, points BACKEND_URL at the server, and resets
 * the static singletons and AppConfig fields, because every test works through that shared static
 * state. start() calls init, then alternates idling the main looper with draining
 * Bootstrap.worker, so answers that pass between the two threads all land before the asserts. A
 * start counts as a new process only after the RemoteConfig and ConfigManager instances are
 * nulled.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.sdk.config.SdkConfig;
import app.sdk.util.Bootstrap;
import backend.BackendServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // the app's own start fetched against the default address: its failure lands first, and
        // the test begins from a fresh install's settings
        Bootstrap.worker.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        PrefsHelper.prefs().edit().clear().commit();
        // Port 0 lets the server take any free port; url() builds addresses on whichever port it
        // got.
        server = new BackendServer(0);
        // Set before any instance is built, so the fetch and the requests after it go to this
        // server.
        PrefsHelper.putString("BACKEND_URL", server.url("/"));
        RemoteConfig.instance = null;
        ConfigManager.instance = null;
        AppConfig.featureSort = null;
        AppConfig.h5Url = null;
        AppConfig.languageMatch = false;
        SubscriptionManager.autoSubs.clear();
        SubscriptionManager.subscriptions.clear();
        NewWeatherApp.radarFreeExpired = false;
    }

    @After
    public void tearDown() {
        // Stops the server with no delay, freeing its port after each test.
        server.http.stop(0);
    }

    /** The app's start: init, then the fetch and the requests it leads to are answered. */
    private void start() throws Exception {
        ConfigManager.getInstance().init();
        // Three rounds, each idling the main looper and then waiting for the worker, so the fetch
        // and up to two further requests started from its answers have finished.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Bootstrap.worker.submit(() -> { }).get();
        }
        // The final idle delivers what the last worker round posted back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void installedDaysAgo(int days) {
        NewWeatherApp app = NewWeatherApp.getInstance();
        // Backdates the install time by days × 86,400,000 ms; for example, 2 days puts it
        // 172,800,000 ms before now.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - days * 86_400_000L;
    }

    @Test
    public void fetchedValuesReplaceDefaultsAndTheLogEndpointsReachTheSdk() throws Exception {
        // Each key is a remote parameter; the values are strings, some of them holding JSON.
        server.config.put("H5_Link", "{\"url\":\"https://h5.test/\",\"drawer\":true,\"main\":false}");
        server.config.put("Fortune_apear", "{\"language\":[\"EN\",\"DE\"]}");
        server.config.put("Features_sort_1_8_6", "3,1,2");
        server.config.put("Sub_times", "{\"time\":[1,3,5]}");
        server.config.put("Bottom_Banner_apear", "false");
        server.config.put("Alert_UV", "5");
        start();
        // read at once; the loaders ran on the defaults before the fetch was answered
        assertFalse(AppConfig.isBottomBannerShown());
        // Alert_UV 5 is already stored at the first start, while LOW_VISIBILITY_SHOW_TIME keeps
        // its seeded 1.
        assertEquals(5, PrefsHelper.getInt("STRONG_UV_SHOW_TIME", 0));
        assertEquals(1, PrefsHelper.getInt("LOW_VISIBILITY_SHOW_TIME", 0));
        assertEquals("", AppConfig.getH5Url());
        // The SDK's referrer and event addresses now point at the callback and event paths on this
        // server.
        assertEquals(server.url("/callback/"), SdkConfig.referrerUrl);
        assertEquals(server.url("/event/"), SdkConfig.eventUrl);

        // the next start within the hour, in a new process, loads the values fetched before and
        // asks for none
        server.config.clear();
        // Nulling both singletons makes start() build them again, as a new process would.
        RemoteConfig.instance = null;
        ConfigManager.instance = null;
        start();
        assertFalse(AppConfig.isBottomBannerShown());
        assertEquals("https://h5.test/", AppConfig.getH5Url());
        assertTrue(AppConfig.isDrawerEnabled());
        assertFalse(AppConfig.isMainEnabled());
        assertTrue(AppConfig.isLanguageMatch());
        assertEquals(Arrays.asList(3, 1, 2), AppConfig.getFeatureSort());
        assertEquals("[1,3,5]", PrefsHelper.getString("AD_CRITICAL", null));
    }

    @Test
    public void unparsableValuesLeaveTheOldOnesOrTheDefaultsAndAlertsAreSeededOnce() throws Exception {
        // With nothing configured, the feature order is the default 1 to 4.
        start();
        assertEquals(Arrays.asList(1, 2, 3, 4), AppConfig.getFeatureSort());
        server.config.put("H5_Link", "{\"url\":\"https://h5.test/\",\"drawer\":true}");
        server.config.put("Features_sort_1_8_6", "3,1,2");
        // Moving the fetch time back one hour (3,600,000 ms) makes the stored values stale, so the
        // next start fetches again; the start after it loads what that fetch stored.
        RemoteConfig.getInstance().fetchedAt -= 3_600_000L;
        start();
        start();
        assertEquals(Arrays.asList(3, 1, 2), AppConfig.getFeatureSort());

        // Each value here is malformed: broken JSON, a list with a space, a word in place of a
        // number.
        server.config.put("H5_Link", "{url");
        server.config.put("Features_sort_1_8_6", "2, 1");
        server.config.put("Alert_UV", "7");
        server.config.put("Radar_FreeTime", "five");
        server.config.put("Log_Config", "{referrer");
        RemoteConfig.getInstance().fetchedAt -= 3_600_000L;
        start();
        start();
        // "five" cannot be read as a number, so the default 3 stays.
        assertEquals(3, AppConfig.getRadarFreeTime());
        assertEquals(server.url("/callback/"), SdkConfig.referrerUrl);
        // The H5 link, the sort order and the referrer address keep the values from the previous
        // good fetch.
        assertEquals("https://h5.test/", AppConfig.getH5Url());
        assertTrue(AppConfig.isDrawerEnabled());
        assertEquals(Arrays.asList(3, 1, 2), AppConfig.getFeatureSort());
        // Alert_UV 7 is ignored; the alert time seeded at the first start stays 1.
        assertEquals(1, PrefsHelper.getInt("STRONG_UV_SHOW_TIME", 0));
    }

    @Test
    public void autoSubsAreRequestedFromTheBackendAndOnlyConfirmedOnesSold() throws Exception {
        // Each entry maps a place id to a product id, and autoSubs is keyed by placeid.
        server.config.put("Auto_Sub", "[{\"placeid\":4,\"id\":\"storm_monthly\"},{\"placeid\":1,\"id\":\"vip_monthly\"}]");
        start();
        assertEquals("storm_monthly", SubscriptionManager.autoSubs.get(4).getId());
        assertEquals("vip_monthly", SubscriptionManager.autoSubs.get(1).getId());
        // The last request the server received is the one that sends the product ids to the
        // backend, and its body names both.
        String sent = server.received.get(server.received.size() - 1).get("body");
        assertTrue(sent, sent.contains("storm_monthly") && sent.contains("vip_monthly"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only ids the backend confirmed can be subscribed; vip_yearly was never listed, so
        // subscribe returns false.
        assertTrue(SubscriptionManager.subscribe(activity, "storm_monthly"));
        assertFalse(SubscriptionManager.subscribe(activity, "vip_yearly"));
    }

    @Test
    public void radarFreeDaysAreStoredOnceAndExpire() throws Exception {
        server.config.put("Radar_FreeTime", "0");
        installedDaysAgo(2);
        start();
        // The first start fetches and the second loads what was stored.
        start();
        // the default three days were stored at the first start, before the fetched 0 came
        assertEquals(3, PrefsHelper.getInt("RADAR_FREE_DAY", 0));
        assertFalse(NewWeatherApp.radarFreeExpired);
        // At three days since install, the stored three free days are used up, so the next start
        // marks the radar as expired.
        installedDaysAgo(3);
        start();
        assertTrue(NewWeatherApp.radarFreeExpired);
    }
}

/*
 * Drives the tracking SDK through the app's real start under Robolectric, with a local
 * BackendServer whose address is stored as BACKEND_URL so every report is collected in
 * server.received. Each test presets the static inputs on AppsFlyerLib, InstallReferrerClient or
 * AppLinkData and calls start. It then reads the posted bodies by path to check the channel
 * AttributionManager stores and how events are batched. Work passes between the main looper and
 * Bootstrap.worker before answers come back, so settle must follow every call that posts.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import app.sdk.attribution.AttributionManager;
import app.sdk.attribution.referrer.DeepLinkFetcher;
import app.sdk.event.EventDatabase;
import app.sdk.event.EventTracker;
import app.sdk.util.Bootstrap;
import app.sdk.util.PrefsStore;
import backend.BackendServer;

import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppsFlyerLib;
import com.facebook.applinks.AppLinkData;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.PrefsHelper;
import com.weather.forecast.localweather.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackingSdkTest {

    private BackendServer server;
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    /** The placeholder app id the app's start passes to the SDK. */
    private final String appId = NewWeatherApp.getInstance().getString(R.string.app_id);

    @Before
    public void setUp() throws Exception {
        // the app's own start against the default address lands first; the test's starts use the
        // stand-in
        settle();
        server = new BackendServer(0);
        PrefsHelper.putString("BACKEND_URL", server.url("/"));
        // Nulling the singleton makes getInstance build the event database again for this test, so
        // loadEvents counts are not carried over from an earlier run.
        EventDatabase.instance = null;
    }

    @After
    public void tearDown() {
        server.http.stop(0);
        // These static inputs are cleared so that a conversion map or referrer set by one test
        // does not feed the next test's start.
        AppsFlyerLib.conversionData = null;
        InstallReferrerClient.installReferrer = null;
    }

    /** The app's start (NewWeatherApp.onCreate), its reports answered. */
    private void start() throws Exception {
        NewWeatherApp.getInstance().onCreate();
        settle();
    }

    /** Runs the main thread's work, waits for the posts sent so far and delivers their answers. */
    private void settle() throws Exception {
        // Three rounds cover a chain of hand-offs: main-thread work queues a post on the worker,
        // its answer comes back to the main looper, and that may queue more. The empty task's get
        // blocks until the worker reaches it.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Bootstrap.worker.submit(() -> { }).get();
        }
        // A last idle delivers answers that the final worker round posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> bodies(String path) {
        // Bodies stay in the order received, so a test can compare the whole sequence of posts to
        // one path.
        List<String> bodies = new ArrayList<>();
        for (Map<String, String> post : server.received) {
            if (post.get("path").equals(path)) bodies.add(post.get("body"));
        }
        return bodies;
    }

    @Test
    public void campaignFromConversionDataStoresChannelAndReportsCampaignUrl() throws Exception {
        // The campaign carries the app id between a prefix and the channel and source parts, and
        // the test expects channel fb and source news to be taken from it.
        AppsFlyerLib.conversionData = Map.of("campaign", "x_" + appId + "_fb_news");
        start();

        assertEquals("fb", AttributionManager.getInstance().getChannelName());
        String reports = bodies("/callback/").toString();
        // The report pairs a_id with a data string built from the campaign. It starts with
        // utm_source=news and contains the app id mapped to the channel.
        assertTrue(reports, reports.contains("\"a_id\":\"" + appId + "\",\"data\":\"utm_source=news&"));
        assertTrue(reports, reports.contains("&" + appId + "=fb"));
    }

    @Test
    public void startReportsChannelTheAnswerIsStoredThenReferrersAndPaidStartsReportNothing() throws Exception {
        String referrer = "utm_source=play&utm_campaign=spring&" + appId + "=tt";
        InstallReferrerClient.installReferrer = referrer;
        start();
        // The first callback has empty data and the second carries the referrer verbatim, in that
        // order.
        assertEquals(List.of("{\"a_id\":\"" + appId + "\",\"data\":\"\"}",
                "{\"a_id\":\"" + appId + "\",\"data\":\"" + referrer + "\"}"), bodies("/callback/"));
        AttributionManager attribution = AttributionManager.getInstance();
        // All four values come from the referrer's query: the app-id key gives tt, utm_campaign
        // gives spring and utm_source gives play, and the channel counts as paid.
        assertEquals("tt", attribution.getChannel());
        assertTrue(attribution.isPaid());
        assertEquals("spring", attribution.getChannelCampaign());
        assertEquals("play", attribution.getChannelSource());

        // A second start with a different referrer must keep the stored channel tt and send no
        // further callback, so the count stays at two.
        InstallReferrerClient.installReferrer = "utm_source=other&" + appId + "=zz";
        start();
        assertEquals("tt", attribution.getChannelName());
        assertEquals(2, bodies("/callback/").size());
    }

    @Test
    public void deferredDeepLinkStoresChannelBeforeReachingHandler() throws Exception {
        start();
        // The link is set after start, so only the explicit fetchDeferredLink call below can pick
        // it up.
        AppLinkData.deferredLink = Uri.parse("weather://open?utm_source=fb&" + appId + "=dl");
        String[] seen = new String[2];
        // The handler captures the stored channel name at the moment it runs, which shows that the
        // channel dl was saved before the handler was called.
        DeepLinkFetcher.fetchDeferredLink(link -> {
            seen[0] = link;
            seen[1] = AttributionManager.getInstance().getChannelName();
        });
        settle();

        // The handler receives the link's query string with a utm_content parameter appended.
        assertTrue(seen[0], seen[0].startsWith("utm_source=fb&" + appId + "=dl&utm_content="));
        assertEquals("dl", seen[1]);
        assertTrue(bodies("/callback/").toString().contains("utm_source=fb&" + appId + "=dl"));
    }

    @Test
    public void eventsArePostedThenDeletedAtMostOncePerTenMinutes() throws Exception {
        start();
        EventTracker.getInstance().trackActivity(activity);
        settle();
        // The first tracked activity is posted at once with its class name as e_name, and the row
        // is deleted after the post succeeds.
        assertEquals(1, bodies("/event/").size());
        assertTrue(bodies("/event/").get(0).contains("\"e_name\":\"android.app.Activity\""));
        // The a_id of the last request, recorded apart from its body, also carries the app id.
        assertEquals(appId, server.received.get(server.received.size() - 1).get("a_id"));
        assertEquals(0, EventDatabase.getInstance().loadEvents().size());

        // A second event inside the interval is stored but not posted.
        EventTracker.getInstance().trackActivity(activity);
        settle();
        assertEquals(1, bodies("/event/").size());
        assertEquals(1, EventDatabase.getInstance().loadEvents().size());

        // Backdating l_t_l by exactly ten minutes reopens the window. The third event then goes
        // out in one body together with the stored one.
        PrefsStore.putLong("l_t_l", System.currentTimeMillis() - 10 * 60 * 1000);
        EventTracker.getInstance().trackActivity(activity);
        settle();
        assertEquals(2, bodies("/event/").size());
        // Split gives one more piece than there are occurrences, so two e_name entries produce
        // three pieces, minus one gives 2.
        assertEquals(2, bodies("/event/").get(1).split("e_name").length - 1);
        assertEquals(0, EventDatabase.getInstance().loadEvents().size());
    }

    @Test
    public void eventsStayStoredWhenTheServerAnswersAnError() throws Exception {
        start();
        // Pointing the third address at /missing/ makes the event post get an error answer, so the
        // row is kept instead of deleted.
        SdkInitializer.initTracking(server.url("/callback/"), server.url("/config/"), server.url("/missing/"));
        EventTracker.getInstance().trackActivity(activity);
        settle();

        assertEquals(1, EventDatabase.getInstance().loadEvents().size());
    }
}

package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackingSdkTest {

    private BackendServer server;
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Before
    public void setUp() throws Exception {
        // the app's own start lands first: its remote config fetch sets the SDK's endpoints
        settle();
        server = new BackendServer(0);
        EventDatabase.instance = null;
        AppsFlyerLib.conversionData = null;
        InstallReferrerClient.installReferrer = null;
        SdkInitializer.initTracking(server.url("/callback/"), server.url("/config/"), server.url("/event/"));
    }

    @After
    public void tearDown() {
        server.http.stop(0);
    }

    private void start(String appsFlyerKey) throws Exception {
        SdkInitializer.initialize(RuntimeEnvironment.getApplication(), "wx1", "key", "Weather", appsFlyerKey,
                "lk", "lv");
        settle();
    }

    /** Runs the main thread's work, waits for the posts sent so far and delivers their answers. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Bootstrap.worker.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> bodies(String path) {
        List<String> bodies = new ArrayList<>();
        for (Map<String, String> post : server.received) {
            if (post.get("path").equals(path)) bodies.add(post.get("body"));
        }
        return bodies;
    }

    @Test
    public void campaignFromConversionDataStoresChannelAndReportsCampaignUrl() throws Exception {
        AppsFlyerLib.conversionData = Map.of("campaign", "x_wx1_fb_news");
        start("flyer-key");

        assertEquals("fb", AttributionManager.getInstance().getChannelName());
        String reports = bodies("/callback/").toString();
        assertTrue(reports, reports.contains("\"a_id\":\"wx1\",\"data\":\"utm_source=news&"));
        assertTrue(reports, reports.contains("&wx1=fb"));
    }

    @Test
    public void installReferrerStoresChannelOnceAndLaterReferrersAreSkipped() throws Exception {
        InstallReferrerClient.installReferrer = "utm_source=play&wx1=tt";
        start("");
        assertEquals("tt", AttributionManager.getInstance().getChannelName());
        assertTrue(bodies("/callback/").toString().contains("utm_source=play&wx1=tt"));

        InstallReferrerClient.installReferrer = "utm_source=other&wx1=zz";
        start("");
        assertEquals("tt", AttributionManager.getInstance().getChannelName());
        assertFalse(bodies("/callback/").toString().contains("other"));
    }

    @Test
    public void deferredDeepLinkStoresChannelBeforeReachingHandler() throws Exception {
        start("");
        AppLinkData.deferredLink = Uri.parse("weather://open?utm_source=fb&wx1=dl");
        String[] seen = new String[2];
        DeepLinkFetcher.fetchDeferredLink(link -> {
            seen[0] = link;
            seen[1] = AttributionManager.getInstance().getChannelName();
        });
        settle();

        assertTrue(seen[0], seen[0].startsWith("utm_source=fb&wx1=dl&utm_content="));
        assertEquals("dl", seen[1]);
        assertTrue(bodies("/callback/").toString().contains("utm_source=fb&wx1=dl"));
    }

    @Test
    public void eventsArePostedThenDeletedAtMostOncePerTenMinutes() throws Exception {
        start("");
        EventTracker.getInstance().trackActivity(activity);
        settle();
        assertEquals(1, bodies("/event/").size());
        assertTrue(bodies("/event/").get(0).contains("\"e_name\":\"android.app.Activity\""));
        assertEquals("wx1", server.received.get(server.received.size() - 1).get("a_id"));
        assertEquals(0, EventDatabase.getInstance().loadEvents().size());

        EventTracker.getInstance().trackActivity(activity);
        settle();
        assertEquals(1, bodies("/event/").size());
        assertEquals(1, EventDatabase.getInstance().loadEvents().size());

        PrefsStore.putLong("l_t_l", System.currentTimeMillis() - 10 * 60 * 1000);
        EventTracker.getInstance().trackActivity(activity);
        settle();
        assertEquals(2, bodies("/event/").size());
        assertEquals(2, bodies("/event/").get(1).split("e_name").length - 1);
        assertEquals(0, EventDatabase.getInstance().loadEvents().size());
    }

    @Test
    public void eventsStayStoredWhenTheServerAnswersAnError() throws Exception {
        SdkInitializer.initTracking(server.url("/callback/"), server.url("/config/"), server.url("/missing/"));
        start("");
        EventTracker.getInstance().trackActivity(activity);
        settle();

        assertEquals(1, EventDatabase.getInstance().loadEvents().size());
    }
}

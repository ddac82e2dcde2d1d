/*
 * The shared setup for the ad tests. Before each test it points the SDK's static contexts and pref
 * stores at the Robolectric application, clears the strategy singleton, starts a bare activity and
 * subscribes to the EventBus. load attaches a listener that records each holder event as a short
 * string in events. The other helpers drive holders to a finished state: tap sends real touches,
 * loadShowTapAndDismiss runs an interstitial's whole life, and loadAndShowInAdActivity starts
 * AdActivity from the holder's show.
 */
package app.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ads.callback.AdEventListener;
import app.ads.placeholder.PlaceholderAd;
import app.ads.sdk.AdSdk;
import app.ads.sdk.model.ServiceClassHolder;
import app.ads.strategy.AdStrategy;
import app.ads.strategy.AdStrategyPrefs;
import app.core.ads.provider.AdPlacementProvider;
import app.sdk.SdkInitializer;
import app.sdk.util.PrefsStore;

import com.weather.forecast.AdActivity;
import com.weather.forecast.AdHolder;
import com.weather.forecast.FullscreenAdHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the ad tests share: the ad SDK's prefs and placements on the app, a started activity, the
 * placeholders posted on the bus and a holder's events.
 */
public abstract class AdTestBase {

    /**
     * Holder events in the order they arrive, such as "request" or "failed 1001". Subclasses
     * compare the whole list, or clear it between steps.
     */
    protected final List<String> events = new ArrayList<>();
    /**
     * Every PlaceholderAd posted on the EventBus during the test, collected by onPlaceholder.
     */
    protected final List<PlaceholderAd> posted = new ArrayList<>();
    protected Application app;
    protected Activity activity;

    @Before
    public void setUpAds() {
        app = RuntimeEnvironment.getApplication();
        // The static contexts and stores are set before any adapter is initialized, since
        // initializing and loading can read them.
        AdSdk.appContext = app;
        SdkInitializer.appContext = app;
        PrefsStore.init();
        AdStrategyPrefs.init(app);
        AdPlacementProvider.init(app);
        // Clears the strategy singleton, so values a test sets on it, such as unitId, do not carry
        // into the next test.
        AdStrategy.instance = null;
        // setup() creates, starts and resumes the activity, so it can host views and dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering lets onPlaceholder receive posts; it is undone in tearDownAds so that test
        // instances do not pile up on the default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDownAds() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPlaceholder(PlaceholderAd event) {
        posted.add(event);
    }

    protected void load(AdHolder ad) {
        ad.setListener(new AdEventListener() {
            @Override public void onAdRequest() { events.add("request"); }
            // Only the code is recorded, so tests can match a line such as "failed 20001".
            @Override public void onAdFailed(int code, String message) { events.add("failed " + code); }
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onAdClicked() { events.add("click"); }
        });
        ad.load(activity);
        // Runs everything the load posted to the main looper, so its callbacks have already landed
        // in events when load returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on each view: a view that isn't clickable takes none. */
    protected static void tap(View... views) {
        for (View view : views) {
            // Down and up share one timestamp and the point (1, 1), making a tap with no movement.
            // Because it goes through dispatchTouchEvent rather than performClick, the view's own
            // touch handling decides whether it takes a click.
            long now = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
                view.dispatchTouchEvent(event);
                event.recycle();
            }
        }
        // The looper runs once, after all views, so clicks that were posted are recorded before
        // the caller checks events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads an interstitial, shows it, taps it and closes it; returns its dialog. */
    protected Dialog loadShowTapAndDismiss(FullscreenAdHolder ad) {
        load(ad);
        ad.show(activity);
        // The latest dialog is the one show just opened; the first child of its content is clicked
        // as the ad.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        // The looper is run after dismiss, so the close callback is recorded before the caller
        // checks events.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Loads a template ad and shows it: the AdActivity it starts, set up. */
    protected ActivityController<AdActivity> loadAndShowInAdActivity(FullscreenAdHolder ad) {
        // The service class is set before load and show, so show starts AdActivity.
        ServiceClassHolder.setServiceClass(AdActivity.class);
        load(ad);
        ad.show(activity);
        // The intent the show started is replayed into a real AdActivity through a controller that
        // has gone through setup; the controller is returned so the caller can destroy it.
        return Robolectric.buildActivity(AdActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }
}

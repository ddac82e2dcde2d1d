/*
 * Robolectric tests for the dialogs WidgetDialogs shows over an AppWidgetActivity. Each test opens
 * a dialog and presses views in it through click(). It then checks whether the dialog still shows,
 * what PrefsHelper holds, which events reached posted through EventBus and which activity was
 * started next. The helpers always act on the most recently shown dialog, so every show call must
 * come before the clicks meant for it. register() and unregister() bracket each test, and
 * unregister() also resets statics the tests and dialogs set, because those outlive the test
 * instance.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.weather.forecast.appwidget.AppWidgetActivity;
import com.weather.forecast.hurricane.HurricaneActivity;
import com.weather.forecast.localweather.R;
import com.weather.forecast.vip.VipActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetDialogsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own activity,
     * already taken through create, start and resume by setup().
     */
    Activity activity = Robolectric.buildActivity(AppWidgetActivity.class).setup().get();

    /**
     * Holds the class of every event received, in order. The restart tests also add
     * DialogCallback.class from their callbacks, so callback runs and posted events are checked in
     * one list.
     */
    List<Class<?>> posted = new ArrayList<>();

    /**
     * Taking Object, with EventBus's default event inheritance, catches every posted type. The
     * default posting thread mode adds it synchronously, so a check right after click() already
     * sees it.
     */
    @Subscribe
    public void onEvent(Object event) {
        posted.add(event.getClass());
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default bus is one per process; without this, earlier test instances would keep
        // receiving the events of later tests.
        EventBus.getDefault().unregister(this);
        // The storm test fills autoSubs, the restart confirm sets restarting and the welcome test
        // sets initialized; clearing them keeps one test's state out of the next.
        SubscriptionManager.autoSubs.clear();
        WelcomeActivity.restarting = false;
        NewWeatherApp.initialized = false;
    }

    /**
     * The tests read isShowing() from this after a dismiss, so they rely on it still returning the
     * last shown dialog once that dialog is closed.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * T is taken from the caller, as in this.<RatingBar>view(...). A view of another type fails
     * with ClassCastException where the result is used, and an id missing from the dialog gives
     * null.
     */
    static <T extends View> T view(int id) {
        return dialog().findViewById(id);
    }

    static void click(int id) {
        view(id).performClick();
        // Click handlers run synchronously, but a dialog's dismiss listener is delivered through a
        // message, so draining the main looper lets events posted from it arrive before the
        // asserts. Only work that is due now runs here; delayed posts wait until the clock moves,
        // as in the welcome test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started() {
        // Each call takes the next intent from Robolectric's record of started activities, so a
        // second call never sees the same intent; null means nothing was started since the last
        // one taken.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void widgetCloseConfirmStoresAndPostsWhileTheTextOnlyDismisses() {
        WidgetDialogs.showWidgetCloseDialog(activity);
        // The first round presses the text view and the second presses the confirm button; the
        // one-element event list at the end also proves that the first round posted nothing.
        click(R.id.dq);
        assertFalse(dialog().isShowing());
        assertFalse(PrefsHelper.getBoolean("WIDGET_CLOSE", false));

        WidgetDialogs.showWidgetCloseDialog(activity);
        click(R.id.qi);
        assertFalse(dialog().isShowing());
        assertTrue(PrefsHelper.getBoolean("WIDGET_CLOSE", false));
        assertEquals(Collections.singletonList(WidgetCloseEvent.class), posted);
    }

    @Test
    public void stormSubscribeRowToastsARefusalAndTheOtherRowOpensTheStorms() {
        StormAlert alert = new StormAlert();
        alert.name = "Ida";
        WidgetDialogs.showStormDialog(activity, Collections.singletonList(alert));
        click(R.id.m_);
        // no auto-subs: the row does nothing
        assertFalse(PrefsHelper.getBoolean("STORM_DIALOG_SELECTED", false));

        SubscriptionPlace place = new SubscriptionPlace();
        place.id = "storm_monthly";
        // With an entry under key 4 whose id is set, the same row reacts: it stores the flag and
        // shows the refusal toast but leaves the dialog open.
        SubscriptionManager.autoSubs.put(4, place);
        click(R.id.m_);
        assertTrue(PrefsHelper.getBoolean("STORM_DIALOG_SELECTED", false));
        assertEquals(activity.getString(R.string.j4), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());

        click(R.id.ma);
        assertFalse(dialog().isShowing());
        Intent intent = started();
        assertEquals(HurricaneActivity.class.getName(), intent.getComponent().getClassName());
        // The alerts travel as one string extra, so the check is a substring match on the name
        // given to the alert.
        assertTrue(intent.getStringExtra("alerts").contains("Ida"));
    }

    @Test
    public void ratingAboveFourOpensTheStorePageElseAFeedbackMail() {
        WidgetDialogs.showRatingDialog(activity);
        this.<RatingBar>view(R.id.rx).setRating(4.5f);
        // 4.5 is above 4, so the press leads to the store page for this package.
        click(R.id.rw);
        assertFalse(dialog().isShowing());
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        WidgetDialogs.showRatingDialog(activity);
        // Exactly 4 lands on the mail side, so the comparison is strict. started() returns the
        // mail intent because the store intent was already taken from the record.
        this.<RatingBar>view(R.id.rx).setRating(4f);
        click(R.id.rw);
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
    }

    @Test
    public void restartCancelPostsRestoresTheScreensSettingsAndFinishes() {
        PrefsHelper.putInt("UNIT_TEMPERATURE", 1);
        // the settings screen opens its store, then the user changes a unit
        SettingsStore.getInstance(activity);
        // Both changes come after getInstance, so cancel has something to undo: the unit goes from
        // 1 to 0 and back to 1, and the language key, absent at that point, is set and then
        // removed again.
        PrefsHelper.putInt("UNIT_TEMPERATURE", 0);
        PrefsHelper.putString("LANGUAGE", "de");

        WidgetDialogs.showRestartDialog(activity, () -> posted.add(DialogCallback.class), 1);
        // Type 1 titles the dialog with string cs; the confirm test shows that type 0 uses ct.
        assertEquals(activity.getString(R.string.cs), this.<TextView>view(R.id.xs).getText().toString());
        click(R.id.q4);
        assertFalse(dialog().isShowing());
        // Only the cancel event is in the list, so cancel does not run the callback.
        assertEquals(Collections.singletonList(SettingCanceledEvent.class), posted);
        assertEquals(1, PrefsHelper.getInt("UNIT_TEMPERATURE", 0));
        assertNull(PrefsHelper.getString("LANGUAGE", null));
        // Cancel also finishes the host activity, which a type 1 confirm does not do (next test).
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartConfirmRelaunchesTheAppForType0ElsePostsRestartAndRefresh() {
        WidgetDialogs.showRestartDialog(activity, () -> posted.add(DialogCallback.class), 0);
        assertEquals(activity.getString(R.string.ct), this.<TextView>view(R.id.xs).getText().toString());
        click(R.id.a02);
        assertFalse(dialog().isShowing());
        // For type 0 the confirm runs the callback and posts no event, then sets the restarting
        // flag and starts WelcomeActivity.
        assertEquals(Collections.singletonList(DialogCallback.class), posted);
        assertTrue(WelcomeActivity.restarting);
        Intent intent = started();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking keeps only the two flags of interest, so the check needs both of them set and
        // ignores any others the intent carries.
        assertEquals(flags, intent.getFlags() & flags);

        // Clearing keeps the first half's callback marker out of the second half's list.
        posted.clear();
        // A null callback is accepted for type 1. Its confirm posts the restart request and then
        // the refresh request, in that order, and starts nothing.
        WidgetDialogs.showRestartDialog(activity, null, 1);
        click(R.id.a02);
        assertEquals(Arrays.asList(RestartRequestedEvent.class, RefreshRequestedEvent.class), posted);
        assertNull(started());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void purchaseTryOpensTheVipScreenAndThanksOnlyDismisses() {
        WidgetDialogs.showPurchaseDialog(activity);
        click(R.id.x4);
        assertFalse(dialog().isShowing());
        assertNull(started());

        WidgetDialogs.showPurchaseDialog(activity);
        click(R.id.y6);
        assertFalse(dialog().isShowing());
        assertEquals(VipActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void welcomeLinksThePoliciesAndYesStoresItsAnswerThenEveryDismissPosts() {
        WidgetDialogs.showWelcomeDialog(activity);
        assertEquals("Welcome to Local Weather", this.<TextView>view(R.id.xs).getText().toString());
        Spanned links = (Spanned) this.<TextView>view(R.id.kv).getText();
        URLSpan[] spans = links.getSpans(0, links.length(), URLSpan.class);
        // Each policy link is a URLSpan whose URL uses the app's own scheme and carries the page
        // address and title as query parameters; the privacy link comes first.
        assertEquals("web://localweather?url=https://policies.example/privacy&title=Privacy Policy", spans[0].getURL());
        assertEquals("web://localweather?url=https://policies.example/terms&title=Terms of Service", spans[1].getURL());

        // the app still starting: a spinner until the dialog closes 2 s later
        NewWeatherApp.initialized = false;
        click(R.id.a02);
        assertTrue(PrefsHelper.getBoolean("WELCOME_DIALOG", false));
        assertEquals(View.VISIBLE, view(R.id.a03).getVisibility());
        assertTrue(dialog().isShowing());
        // click() ran only what was due at once, so the delayed close still waited. Moving the
        // clock by 2 s reaches it, and that dismissal posts the event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog().isShowing());
        assertEquals(Collections.singletonList(WelcomeDismissedEvent.class), posted);

        // Resetting the flag lets the second round show that qm leaves it false.
        PrefsHelper.putBoolean("WELCOME_DIALOG", false);
        NewWeatherApp.initialized = true;
        WidgetDialogs.showWelcomeDialog(activity);
        click(R.id.qm);
        assertFalse(dialog().isShowing());
        assertFalse(PrefsHelper.getBoolean("WELCOME_DIALOG", false));
        // One more entry than after the first round, so dismissing through qm posts as well.
        assertEquals(2, posted.size());
    }

    @Test
    public void eachWelcomeLinkOpensThePageScreenWithItsUrlAndTitle() {
        WidgetDialogs.showWelcomeDialog(activity);
        TextView text = view(R.id.kv);
        URLSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        String[][] pages = {{"https://policies.example/privacy", "Privacy Policy"}, {"https://policies.example/terms", "Terms of Service"}};
        for (int i = 0; i < pages.length; i++) {
            // URLSpan.onClick starts an ACTION_VIEW intent for the span's URL from the view's
            // context, so started() receives it.
            spans[i].onClick(text);
            Intent intent = started();
            // The intent names no component, only the URL, so the manifest's intent filters decide
            // which activity takes it.
            assertEquals(WebActivity.class.getName(), activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            // Building WebActivity from that intent shows it reads the title and address out of
            // the URL's query: its title and the page its webView loaded must match the pair for
            // this link.
            WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals(pages[i][1], page.getTitle().toString());
            assertEquals(pages[i][0], shadowOf(page.webView).getLastLoadedUrl());
        }
    }
}

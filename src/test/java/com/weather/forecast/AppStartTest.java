/*
 * Starts the app's WelcomeActivity against a local BackendServer that serves weather JSON files
 * from a folder, then checks the home cards, banner, notification and widgets against that data.
 * Before each launch the test points BACKEND_URL at the server and nulls the notification
 * singletons. Loads go through Bootstrap.worker and return on the main looper, so settle must run
 * after every action that requests data. serveACopy lets a test edit the served files without
 * touching the shared folder, and draw renders the decor view for the pixel checks and the saved
 * PNG.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.sdk.util.Bootstrap;
import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weather.forecast.appwidget.widgets.WidgetOneLeftTemper;
import com.weather.forecast.appwidget.widgets.WidgetOneRightTemper;
import com.weather.forecast.appwidget.widgets.WidgetTwoRightIcon;
import com.weather.forecast.localweather.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start as README runs it: the backend stand-in serves the weather files (stubs/data, or the
 * folder -Dweather.data names), the app starts and its home screen is drawn to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1100dp")
public class AppStartTest {

    private BackendServer server;
    /**
     * Set by launch, so every test must call launch before stop runs or destroy meets a null
     * controller.
     */
    private ActivityController<WelcomeActivity> controller;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0);
        server.data = Paths.get(System.getProperty("weather.data", "stubs/data"));
        PrefsHelper.putString("BACKEND_URL", server.url("/"));
        // Clearing both singletons makes them be built again during this test's launch, instead of
        // carrying over from an earlier test.
        WeatherNotification.instance = null;
        AlertNotification.instance = null;
    }

    private WelcomeActivity launch() {
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        return controller.get();
    }

    @After
    public void stop() {
        controller.destroy();
        server.http.stop(0);
    }

    /** Runs the main thread's work and the requests it sends, answers included. */
    private void settle() throws Exception {
        // Ten rounds of 100 ms of looper time let delayed posts of up to about one second run. The
        // empty worker task after each round waits until the requests sent in that round are
        // answered.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Bootstrap.worker.submit(() -> { }).get();
        }
    }

    private View notification() {
        Context context = RuntimeEnvironment.getApplication();
        // Applying the RemoteViews of notification 1213 into a frame inflates real views, so text
        // can be read by id.
        Notification note = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1213);
        return note.contentView.apply(context, new FrameLayout(context));
    }

    /** Serves a copy of the weather data, which a test may change, and gives its location folder. */
    private Path serveACopy() throws Exception {
        // This path is resolved before server.data is swapped, so the files are copied from the
        // original folder.
        Path served = server.data.resolve(WelcomeActivity.location());
        server.data = Files.createTempDirectory("weather");
        // Only the kinds named in WEATHER_KINDS are copied, so any other file in the original
        // folder is absent from the copy.
        Path location = Files.createDirectories(server.data.resolve(WelcomeActivity.location()));
        for (String kind : WelcomeActivity.WEATHER_KINDS) {
            Files.copy(served.resolve(kind + ".json"), location.resolve(kind + ".json"));
        }
        return location;
    }

    private static Bitmap draw(WelcomeActivity activity) {
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out; with a width or height of 0, createBitmap
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** How many pixels in the box are dark enough for an edge that white reads against. */
    private static int darkPixels(Bitmap bitmap, int left, int right, int top, int height) {
        int dark = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < top + height; y++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts as dark when its brightest channel is under 100, so (90, 40, 20)
                // counts and (120, 10, 10) does not. Alpha is ignored.
                dark += Math.max(Color.red(pixel), Math.max(Color.green(pixel), Color.blue(pixel))) < 100 ? 1 : 0;
            }
        }
        return dark;
    }

    private JSONObject served(String kind) throws Exception {
        // The file is read from whatever folder is served now, so after serveACopy it sees the
        // edited copy.
        String file = Files.readString(server.data.resolve(WelcomeActivity.location() + "/" + kind + ".json"));
        // Only the data object inside the file's envelope is returned.
        return JSON.parseObject(file).getJSONObject("data");
    }

    @Test
    public void welcomeThenTheHomeScreenWithTheServedWeatherReloadedOnRequest() throws Exception {
        WelcomeActivity activity = launch();
        // stormCard is still null before the welcome dialog's a02 button is clicked, and the
        // checks after settle need it built.
        assertNull(activity.stormCard);
        ShadowDialog.getLatestDialog().findViewById(R.id.a02).performClick();
        settle();

        // Expected texts and counts come from the served files themselves, so the test holds for
        // any folder passed as weather.data.
        String weatherText = served("current").getJSONObject("current").getString("WeatherText");
        assertEquals(weatherText, activity.stormCard.summaryText.getText().toString());
        assertEquals(served("daily").getJSONArray("daily").size(), activity.dailyCard.dailyAdapter.getItemCount());
        assertTrue(activity.dailyCard.dailyRecycler.getChildCount() > 0);
        assertEquals(WelcomeActivity.location(), activity.widgetCard.weatherData.getLocationName());
        assertEquals(WelcomeActivity.location(), WeatherCardsTest.text(notification(), R.id.ea));
        assertTrue(((ViewGroup) activity.findViewById(R.id.home_banner)).getChildCount() > 0);
        // The alerts dialog is expected only when the served alerts list is non-empty.
        if (!served("alerts").getJSONArray("alerts").isEmpty()) {
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.m_));
        }

        // Each run overwrites target/home.png, and the target folder must exist or newOutputStream
        // throws.
        try (OutputStream out = Files.newOutputStream(Paths.get("target/home.png"))) {
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        EventBus.getDefault().post(new WidgetCloseEvent());
        assertEquals(View.GONE, activity.widgetCard.rootLayout.getVisibility());
        // Blanking the summary first shows that RefreshRequestedEvent reloads it rather than
        // leaving the old text in place.
        activity.stormCard.summaryText.setText("");
        EventBus.getDefault().post(new RefreshRequestedEvent());
        settle();
        assertEquals(weatherText, activity.stormCard.summaryText.getText().toString());
    }

    @Test
    public void aLaterStartShowsTheHomeScreenInTheStormThemeAndReloadsAChangedUnit() throws Exception {
        Path current = serveACopy().resolve("current.json");
        JSONObject storm = JSON.parseObject(Files.readString(current));
        // The copy is edited before launch so that the first load already sees the changed current
        // weather.
        storm.getJSONObject("data").getJSONObject("current").fluentPut("WeatherIcon", 15).put("WeatherText", "Thunderstorms");
        Files.writeString(current, storm.toJSONString());
        // With WELCOME_DIALOG true, no dialog holding qm is shown and the load starts without a
        // click.
        PrefsHelper.putBoolean("WELCOME_DIALOG", true);
        WelcomeActivity activity = launch();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog.findViewById(R.id.qm) != null));
        settle();

        assertEquals("Thunderstorms", activity.stormCard.summaryText.getText().toString());
        assertTrue(((ViewGroup) activity.findViewById(R.id.home_banner)).getChildCount() > 0);
        TextView title = activity.findViewById(R.id.home_title);
        assertEquals(WelcomeActivity.location(), title.getText().toString());
        assertEquals(activity.getColor(R.color.bq), title.getCurrentTextColor());
        assertNotNull(title.getCompoundDrawablesRelative()[0]);
        Bitmap screen = draw(activity);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        // This is the right edge of the drawable measured from the view's left. For example,
        // paddingLeft 8, a drawable 24 wide and a gap of 6 give a compound padding of 38, so icon
        // is 32 and the icon box spans 8 to 32.
        int icon = title.getCompoundPaddingLeft() - title.getCompoundDrawablePadding();
        // Each box must hold at least one dark pixel, checked on the drawn screen rather than on
        // view properties.
        assertTrue("icon", darkPixels(screen, at[0] + title.getPaddingLeft(), at[0] + icon, at[1], title.getHeight()) > 0);
        assertTrue("text", darkPixels(screen, at[0] + icon, at[0] + title.getWidth(), at[1], title.getHeight()) > 0);

        assertEquals("°C", WeatherCardsTest.text(notification(), R.id.yj));
        // The unit is changed before the restart dialog is accepted, and after the reload the
        // notification shows °F.
        PrefsHelper.putInt("UNIT_TEMPERATURE", 1);
        WidgetDialogs.showRestartDialog(activity, null, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.a02).performClick();
        settle();
        assertEquals("°F", WeatherCardsTest.text(notification(), R.id.yj));
    }

    @Test
    public void unreadableOrIncompleteWeatherAnswersLeaveTheAppRunning() throws Exception {
        Path location = serveACopy();
        String current = Files.readString(location.resolve("current.json"));
        // A body cut off mid-key cannot be parsed, and the summary must stay empty rather than the
        // app failing.
        Files.writeString(location.resolve("current.json"), "{\"code\": 0, \"data\": {\"curr");
        PrefsHelper.putBoolean("WELCOME_DIALOG", true);
        WelcomeActivity activity = launch();
        settle();
        assertEquals("", activity.stormCard.summaryText.getText().toString());

        Files.writeString(location.resolve("current.json"), current);
        // With current restored, an alerts answer whose data has alert instead of alerts still
        // leaves the summary empty after refresh, and the activity keeps running.
        Files.writeString(location.resolve("alerts.json"), "{\"code\": 0, \"data\": {\"alert\": []}}");
        EventBus.getDefault().post(new RefreshRequestedEvent());
        settle();
        assertEquals("", activity.stormCard.summaryText.getText().toString());
        assertFalse(activity.isFinishing());
    }

    /** Placed after the load, each widget shows the served weather, and each later load again. */
    @Test
    public void placedWidgetsShowTheLoadedWeather() throws Exception {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.a02).performClick();
        settle();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(NewWeatherApp.getInstance()));
        // The widgets are created only after the load, so these checks cover widgets placed once
        // data already exists.
        View[] placed = {widgets.getViewFor(widgets.createWidget(WidgetOneRightTemper.class, R.layout.gl)),
                widgets.getViewFor(widgets.createWidget(WidgetOneLeftTemper.class, R.layout.gh)),
                widgets.getViewFor(widgets.createWidget(WidgetTwoRightIcon.class, R.layout.gk))};
        JSONObject now = served("current").getJSONObject("current").getJSONObject("Temperature");
        JSONObject today = served("daily").getJSONArray("daily").getJSONObject(0).getJSONObject("Temperature");
        // Expected values are the Imperial values passed through DisplayUtils.toCelsius and
        // rounded with Math.round, so a result of 20.5 would show as 21.
        String celsius = String.valueOf(Math.round(DisplayUtils.toCelsius(now.getJSONObject("Imperial").getDoubleValue("Value"))));
        // The low is followed by °~ and checked only as a prefix, since the high comes after it.
        String low = Math.round(DisplayUtils.toCelsius(today.getJSONObject("Minimum").getDoubleValue("Value"))) + "°~";
        assertEquals(celsius, WeatherCardsTest.text(placed[0], R.id.wc));
        assertTrue(WeatherCardsTest.text(placed[1], R.id.wb).startsWith(low));
        assertEquals(celsius, WeatherCardsTest.text(placed[2], R.id.wc));
        for (View widget : placed) {
            assertEquals(WelcomeActivity.location(), WeatherCardsTest.text(widget, R.id.ea));
            ((TextView) widget.findViewById(R.id.ea)).setText("");
        }
        EventBus.getDefault().post(new RefreshRequestedEvent());
        settle();
        for (View widget : placed) {
            assertEquals(WelcomeActivity.location(), WeatherCardsTest.text(widget, R.id.ea));
        }
    }
}

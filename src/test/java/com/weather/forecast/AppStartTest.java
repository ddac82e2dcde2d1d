package com.weather.forecast;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.nio.file.Files;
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
    private ActivityController<WelcomeActivity> controller;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0);
        server.data = Paths.get(System.getProperty("weather.data", "stubs/data"));
        PrefsHelper.putString("BACKEND_URL", server.url("/"));
        WeatherNotification.instance = null;
        AlertNotification.instance = null;
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
    }

    @After
    public void stop() {
        controller.destroy();
        server.http.stop(0);
    }

    /** Runs the main thread's work and the requests it sends, answers included. */
    private void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Bootstrap.worker.submit(() -> { }).get();
        }
    }

    private JSONObject served(String kind) throws Exception {
        String file = Files.readString(server.data.resolve(WelcomeActivity.location() + "/" + kind + ".json"));
        return JSON.parseObject(file).getJSONObject("data");
    }

    @Test
    public void welcomeThenTheHomeScreenWithTheServedWeatherReloadedOnRequest() throws Exception {
        WelcomeActivity activity = controller.get();
        assertNull(activity.stormCard);
        ShadowDialog.getLatestDialog().findViewById(R.id.a02).performClick();
        settle();

        String weatherText = served("current").getJSONObject("current").getString("WeatherText");
        assertEquals(weatherText, activity.stormCard.summaryText.getText().toString());
        assertEquals(served("daily").getJSONArray("daily").size(), activity.dailyCard.dailyAdapter.getItemCount());
        assertTrue(activity.dailyCard.dailyRecycler.getChildCount() > 0);
        assertEquals(WelcomeActivity.location(), activity.widgetCard.weatherData.getLocationName());
        Context context = activity.getApplicationContext();
        Notification note = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1213);
        assertEquals(WelcomeActivity.location(), WeatherCardsTest.text(note.contentView.apply(context, new FrameLayout(context)), R.id.ea));
        assertTrue(((ViewGroup) activity.findViewById(R.id.home_banner)).getChildCount() > 0);
        if (!served("alerts").getJSONArray("alerts").isEmpty()) {
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.m_));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = Files.newOutputStream(Paths.get("target/home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        EventBus.getDefault().post(new WidgetCloseEvent());
        assertEquals(View.GONE, activity.widgetCard.rootLayout.getVisibility());
        activity.stormCard.summaryText.setText("");
        EventBus.getDefault().post(new RefreshRequestedEvent());
        settle();
        assertEquals(weatherText, activity.stormCard.summaryText.getText().toString());
    }

    /** Placed after the load, each widget shows the served weather, and each later load again. */
    @Test
    public void placedWidgetsShowTheLoadedWeather() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.a02).performClick();
        settle();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(NewWeatherApp.getInstance()));
        View[] placed = {widgets.getViewFor(widgets.createWidget(WidgetOneRightTemper.class, R.layout.gl)),
                widgets.getViewFor(widgets.createWidget(WidgetOneLeftTemper.class, R.layout.gh)),
                widgets.getViewFor(widgets.createWidget(WidgetTwoRightIcon.class, R.layout.gk))};
        JSONObject now = served("current").getJSONObject("current").getJSONObject("Temperature");
        JSONObject today = served("daily").getJSONArray("daily").getJSONObject(0).getJSONObject("Temperature");
        String celsius = String.valueOf(Math.round(DisplayUtils.toCelsius(now.getJSONObject("Imperial").getDoubleValue("Value"))));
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

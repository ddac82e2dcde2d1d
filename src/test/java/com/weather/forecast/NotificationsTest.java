/*
 * Robolectric tests that load hourly and daily forecasts into BaseNotification and read back what
 * WeatherNotification and AlertNotification post. Each notification is looked up by id in the
 * shadow NotificationManager, and its RemoteViews are applied to a FrameLayout so the text and
 * visibility of single views can be checked. reset() nulls both singletons before each test, so
 * getInstance builds fresh objects that read the current preferences. The forecasts are static in
 * BaseNotification, so each test loads its own before acting.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weather.forecast.localweather.R;
import com.weather.forecast.receiver.RouteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * The Robolectric application, used both for the system service and for the views built below.
     */
    Context context = RuntimeEnvironment.getApplication();

    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void reset() {
        WeatherNotification.instance = null;
        AlertNotification.instance = null;
    }

    /**
     * Wraps a number in a WeatherValue, the shape every forecast reading takes.
     */
    static WeatherValue value(double value) {
        WeatherValue result = new WeatherValue();
        result.value = value;
        return result;
    }

    /** The hour starting the given hours from now (0: the hour under way), 68 °F and 0.1 in. */
    static HourlyForecast hour(int hours, int icon, String phrase) {
        HourlyForecast forecast = new HourlyForecast();
        // Epoch seconds; subtracting 60 puts hour 0 a minute in the past so it counts as under
        // way, and 3600L keeps the product a long.
        forecast.epochdatetime = System.currentTimeMillis() / 1000 - 60 + hours * 3600L;
        forecast.weathericon = icon;
        forecast.iconphrase = phrase;
        forecast.temperature = value(68);
        // Real feel is set apart from the 68 °F temperature so tests can change it alone.
        forecast.realfeeltemperature = value(60);
        forecast.totalliquid = value(0.1);
        return forecast;
    }

    /** Loads the hours, and today from 50 °F to 86 °F, in London. */
    static void load(HourlyForecast... hours) {
        DailyForecast today = new DailyForecast();
        today.temperature = new TemperatureRange();
        today.temperature.minimum = value(50);
        today.temperature.maximum = value(86);
        // Replaces the static forecasts; the first argument is left null here.
        BaseNotification.setWeather(null, Arrays.asList(hours), Collections.singletonList(today), "London");
    }

    View posted(int id) {
        // getNotification gives null for an id never posted, so this throws for such an id.
        return shadowOf(manager).getNotification(id).contentView.apply(context, new FrameLayout(context));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherNotificationShowsTemperatureAndPrecipitationInTheChosenUnits() {
        load(hour(0, 12, "Rain"), hour(1, 1, "Sunny"));
        WeatherNotification notification = WeatherNotification.getInstance(context);
        notification.show();
        View view = posted(1);
        // Celsius by default: (68 − 32) × 5 / 9 = 20.
        assertEquals("20", text(view, R.id.wc));
        assertEquals("°C", text(view, R.id.yj));
        // High first, then low: 86 °F is 30 °C and 50 °F is 10 °C.
        assertEquals("30°~10°", text(view, R.id.wb));
        assertEquals("Rain", text(view, R.id.zg));
        assertEquals("London", text(view, R.id.ea));

        // Unit 1 gives Fahrenheit and inches, and style 1 posts the notification under id 1213
        // instead of 1.
        PrefsHelper.putInt("UNIT_TEMPERATURE", 1);
        PrefsHelper.putInt("UNIT_PRECIPITATION", 1);
        PrefsHelper.putInt("KEY_NOTIFICATION_STYLE_SELECTED", 1);
        notification.reloadSettings();
        view = posted(1213);
        // In this style the range reads low/high, followed by the current phrase.
        assertEquals("50°/86° Rain", text(view, R.id.w7));
        String time = DateUtils.formatTime24h(context, BaseNotification.hourlyForecasts.get(0).getEpochdatetime());
        assertEquals("Rain 0.1 in/d," + time + ",London", text(view, R.id.z7));

        // Back to millimetres: 0.1 in × 25.4 = 2.54, shown as 2.5 mm.
        notification.onUnitChanged(UnitPosition.POSITION_PRECIPITATION, 0);
        assertEquals("Rain 2.5 mm/d," + time + ",London", text(posted(1213), R.id.z7));
    }

    @Test
    public void weatherNotificationTogglesStyleViewsAndHidesTheExtraWhenAdFree() {
        load(hour(0, 1, "Sunny"), hour(1, 1, "Sunny"));
        WeatherNotification notification = WeatherNotification.getInstance(context);
        // Calling updateStyleViews alone posts under id 1213, with the range hidden and ix and gb
        // shown.
        notification.updateStyleViews();
        View view = posted(1213);
        assertEquals(View.GONE, view.findViewById(R.id.wb).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ix).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.gb).getVisibility());

        // Going ad-free hides gb only.
        notification.applyAdFree();
        assertEquals(View.GONE, posted(1213).findViewById(R.id.gb).getVisibility());
    }

    @Test
    public void rainOrSnowCountsOnlyInTheFirstTwoHoursAndItsTapReachesTheLauncher() {
        AlertNotification alert = AlertNotification.getInstance(context);
        // Rain comes only in the third hour, past the two-hour window, so nothing is posted under
        // id 1.
        load(hour(0, 1, "Sunny"), hour(1, 1, "Sunny"), hour(2, 12, "Rain"));
        assertFalse(alert.notifyRainAndSnow(1, "Rain soon"));
        assertNull(shadowOf(manager).getNotification(1));

        // Snow in the second hour falls inside the window, so it is posted under id 1 with the
        // given text as ticker.
        load(hour(0, 1, "Sunny"), hour(1, 22, "Snow"), hour(2, 1, "Sunny"));
        assertTrue(alert.notifyRainAndSnow(1, "Snow soon"));
        Notification note = shadowOf(manager).getNotification(1);
        assertEquals("Snow soon", note.tickerText.toString());
        assertEquals("Snow expected in 0 days", text(posted(1), R.id.c4));

        // The saved intent is what a tap sends; its action is prefixed with the package name.
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(context.getPackageName() + ".RAIN_AND_SNOW_START", tap.getAction());
        // RouteActivity passes the same action on to WelcomeActivity and finishes itself.
        Activity route = Robolectric.buildActivity(RouteActivity.class, tap).create().get();
        Intent next = shadowOf(route).getNextStartedActivity();
        assertEquals("com.weather.forecast.WelcomeActivity", next.getComponent().getClassName());
        assertEquals(tap.getAction(), next.getAction());
        assertTrue(route.isFinishing());
    }

    @Test
    public void strongUvAlertsFromIndexSixOnlyWhileSwitchedOn() {
        AlertNotification alert = AlertNotification.getInstance(context);
        HourlyForecast now = hour(0, 1, "Sunny");
        now.uvindex = 6;
        load(now, hour(1, 1, "Sunny"));
        // Index 6 would be enough, but STRONG_UV_SHOW_TIME is still unset, so the alert is off.
        assertFalse(alert.notifyStrongUv(4, "UV"));

        PrefsHelper.putInt("STRONG_UV_SHOW_TIME", 1);
        // With the switch on, 5 is below the threshold and nothing is posted.
        now.uvindex = 5;
        assertFalse(alert.notifyStrongUv(4, "UV"));
        assertNull(shadowOf(manager).getNotification(1));

        now.uvindex = 6;
        assertTrue(alert.notifyStrongUv(4, "UV"));
        View view = posted(1);
        assertEquals("Strong UV: protect your skin", text(view, R.id.c4));
        assertEquals("London", text(view, R.id.ea));
        assertEquals(context.getPackageName() + ".STRONG_UV_START",
                shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void freezingAlertsAtFiveDegreesRealFeel() {
        // Switched on before getInstance, so the alert is enabled from the start.
        PrefsHelper.putInt("LOW_REAL_TEMPER_SHOW_TIME", 1);
        AlertNotification alert = AlertNotification.getInstance(context);
        HourlyForecast now = hour(0, 1, "Sunny");
        now.realfeeltemperature = value(42);
        load(now, hour(1, 1, "Sunny"));
        // 42 °F is about 5.6 °C of real feel, above the threshold.
        assertFalse(alert.notifyFreezing(6, "Cold"));

        now.realfeeltemperature = value(41);
        // 41 °F is exactly 5 °C, which alerts.
        assertTrue(alert.notifyFreezing(6, "Cold"));
        assertEquals("Freezing real feel: dress warmly", text(posted(1), R.id.c4));
    }
}

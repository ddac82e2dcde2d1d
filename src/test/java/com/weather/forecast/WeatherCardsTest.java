/*
 * Robolectric tests for the main screen's cards. Each card is built on a Fragment hosting its
 * layout, fed models parsed with fastjson, and checked through the text of its views and the
 * activities its clicks start. Temperatures are given in °F and shown in °C by default, so
 * expected values are converted ones. fragmentWith and text are also used by WidgetCardTest.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.weather.forecast.dailyforecast.DailyActivity;
import com.weather.forecast.hurricane.HurricaneActivity;
import com.weather.forecast.localweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherCardsTest {

    static Fragment fragmentWith(int layout) {
        // setup() takes the activity to resumed, so the fragment's view exists as soon as it is
        // committed.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment(layout);
        // commitNow runs the transaction at once, so requireView() works right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Noon of the given day of March, in epoch seconds. */
    static long march(int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set leaves the milliseconds of now in place; the division by 1000 drops them,
        // giving whole seconds at local noon.
        calendar.set(2024, Calendar.MARCH, day, 12, 0, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    static String day(long epoch, double min, String day) {
        // Every day's maximum is 70 °F; the Day object is left out when null.
        return "{\"EpochDate\":" + epoch + ",\"Temperature\":{\"Minimum\":{\"Value\":" + min
                + "},\"Maximum\":{\"Value\":70}}" + (day == null ? "" : ",\"Day\":" + day) + "}";
    }

    static View content(Activity activity) {
        // The activity's content view is the first child of the content frame.
        return ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void dailyCardCountsRainyDaysAndDatesTheColdestDayPerUnitDate() {
        Fragment fragment = fragmentWith(R.layout.card_daily);
        DailyCard card = new DailyCard(fragment, fragment.requireView());
        // Rain on the 4th and 5th, no Day data on the 6th, dry on the 7th; the 5th and 6th share
        // the minimum of 41 °F.
        List<DailyForecast> days = JSON.parseArray("[" + day(march(4), 50, "{\"HasPrecipitation\":true}") + ","
                + day(march(5), 41, "{\"HasPrecipitation\":true}") + "," + day(march(6), 41, null) + ","
                + day(march(7), 60, "{\"HasPrecipitation\":false}") + "]", DailyForecast.class);

        card.setDailyForecasts(days);
        // Only days whose Day has HasPrecipitation true count, giving 2.
        assertEquals("2 rainy days", text(card.getRootView(), R.id.rc));
        // 41 °F is 5 °C; of the two coldest days the first wins, day first by default.
        assertEquals("Coldest 5° on 5/3", text(card.getRootView(), R.id.o8));
        assertEquals(4, card.dailyAdapter.getItemCount());
        PrefsHelper.putInt("UNIT_DATE", 0);
        // UNIT_DATE 0 puts the month before the day, so the date reads 3/5 after refresh.
        card.refresh();
        assertEquals("Coldest 5° on 3/5", text(card.getRootView(), R.id.o8));

        // Days 6 and 7 bring no rain, and a count of 0 takes the singular word.
        card.setDailyForecasts(days.subList(2, 4));
        assertEquals("0 rainy day", text(card.getRootView(), R.id.rc));

        // The card's link opens DailyActivity, whose list gets the two days the card now holds.
        card.getRootView().findViewById(R.id.ol).performClick();
        Intent started = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(DailyActivity.class.getName(), started.getComponent().getClassName());
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class, started).setup().get();
        assertEquals(2, ((RecyclerView) content(daily)).getAdapter().getItemCount());
    }

    @Test
    public void detailsCardFillsSixRowsAndKeepsLtForAMissingValue() {
        Fragment fragment = fragmentWith(R.layout.card_details);
        DetailsCard card = new DetailsCard(fragment, fragment.requireView());
        card.setCurrentConditions(JSON.parseObject("{\"RelativeHumidity\":65,\"UVIndexText\":\"High\","
                + "\"Visibility\":{\"Imperial\":{\"Value\":10}},\"RealFeelTemperature\":{\"Imperial\":{\"Value\":68}}}",
                CurrentConditions.class));
        // Air quality is read from the first day's first AirAndPollen entry.
        card.setDailyForecasts(JSON.parseArray("[{\"AirAndPollen\":[{\"Category\":\"Good\"}]}]", DailyForecast.class));
        // The rows are bound on a later layout pass, so the looper is idled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Humidity keeps one decimal; 10 mi is 16 km; pressure is missing and shows --; a real
        // feel of 68 °F is 20°.
        String[] expected = {"65.0%", "High", "16 km", "--", "Good", "20°"};
        RecyclerView list = card.detailsRecycler;
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i], text(list.findViewHolderForAdapterPosition(i).itemView, R.id.detail_value));
        }
        assertEquals("Pressure", text(list.findViewHolderForAdapterPosition(3).itemView, R.id.detail_title));
    }

    @Test
    public void stormCardShowsTheWeatherAndOpensAlertsOnlyWhenThereAreSome() {
        Fragment fragment = fragmentWith(R.layout.card_storm);
        StormCardView card = new StormCardView(fragment, fragment.requireView());
        int[] applied = new int[2];
        // The callback receives the colour and drawable the card picks for the current weather.
        card.setCallback((color, icon) -> {
            applied[0] = color;
            applied[1] = icon;
        });
        card.setWeather(JSON.parseObject("{\"WeatherText\":\"Sunny\",\"WeatherIcon\":1,\"IsDayTime\":true,"
                + "\"Temperature\":{\"Imperial\":{\"Value\":68}},\"Wind\":{\"Direction\":{\"Localized\":\"NW\"},"
                + "\"Speed\":{\"Imperial\":{\"Value\":10}}},\"PrecipitationSummary\":{\"Precipitation\":{\"Imperial\":{\"Value\":0}}}}", CurrentConditions.class));
        card.setForecasts(JSON.parseArray("[" + day(march(5), 50, null) + "]", DailyForecast.class));

        View root = card.getRootView();
        assertEquals("Sunny", text(root, R.id.zg));
        assertEquals("20", text(root, R.id.wc));
        assertEquals("°C", text(root, R.id.yj));
        // Wind of 10 mph is 16 km/h, shown after its direction.
        assertEquals("NW 16 km/h", text(root, R.id.zs));
        // Low first, then high: 50 °F is 10 °C and 70 °F is 21.1 °C, rounded to 21.
        assertEquals("10°~21°", text(root, R.id.wb));
        // Icon 1 in daytime gives colour b1 and drawable as.
        assertEquals(ContextCompat.getColor(root.getContext(), R.color.b1), applied[0]);
        assertEquals(R.drawable.as, applied[1]);
        assertTrue(card.stormAnimation.b());

        card.showClickArea();
        card.clickArea.performClick();
        // With no alerts set, the click starts nothing.
        assertNull(shadowOf(fragment.requireActivity()).getNextStartedActivity());
        card.setAlerts(JSON.parseArray("[{\"Name\":\"Storm Ana\",\"Description\":\"Category 4\"}]", StormAlert.class));
        card.clickArea.performClick();
        // Once an alert exists, the click opens HurricaneActivity, which lists the name and
        // description on two lines.
        Intent started = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        HurricaneActivity storms = Robolectric.buildActivity(HurricaneActivity.class, started).setup().get();
        assertEquals("Storm Ana\nCategory 4", ((ListView) content(storms)).getAdapter().getItem(0));
    }

    @Test
    public void hourlyPageFillsItsSlotsOnlyFromSixHours() {
        // A RecyclerView with a layout manager is given as parent so onCreateViewHolder can
        // inflate the page.
        RecyclerView parent = new RecyclerView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        WeatherData data = new WeatherData();
        List<HourlyForecast> hours = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Hour i is i hours after noon on the 5th at 50 + 9i °F, so hour 0 is 10 °C and hour 5
            // (95 °F) is 35 °C.
            hours.add(JSON.parseObject("{\"EpochDateTime\":" + (march(5) + i * 3600)
                    + ",\"Temperature\":{\"Value\":" + (50 + i * 9) + "}}", HourlyForecast.class));
        }
        data.setHourlyForecasts(hours.subList(0, 5));
        ForecastPagerAdapter adapter = new ForecastPagerAdapter(data, parent);
        // The view type of position 2 yields the HourlyViewHolder.
        HourlyViewHolder page = (HourlyViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(page, 2);
        // With only five hours, the page leaves its slots blank.
        assertEquals("", page.hourTemp1.getText().toString());

        data.setHourlyForecasts(hours);
        adapter.onBindViewHolder(page, 2);
        assertEquals("10°", page.hourTemp1.getText().toString());
        assertEquals("35°", page.hourTemp6.getText().toString());
        // The first slot's time is noon in 12-hour form.
        assertEquals("12 PM", page.hourTime1.getText().toString());
    }
}

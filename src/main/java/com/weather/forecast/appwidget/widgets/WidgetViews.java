/*
 * Turns the weather the app last loaded into content for the three home-screen widgets.
 * weatherData copies BaseNotification's static fields into a WidgetCard that has no views and lets
 * the card's bindWeatherData build a WeatherData. update inflates the widget's layout as an
 * ordinary view tree and binds it with the holder for that layout. copy then walks the tree and
 * replays each leaf's visibility, text and bitmap onto a RemoteViews of the same layout, which
 * goes to all the given widget ids. Both sides come from one layout resource, so each id copied
 * from the tree names the matching view in the RemoteViews.
 */
package com.weather.forecast.appwidget.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.weather.forecast.BaseNotification;
import com.weather.forecast.CurrentViewHolder;
import com.weather.forecast.DailyForecastViewHolder;
import com.weather.forecast.HourlyViewHolder;
import com.weather.forecast.WeatherData;
import com.weather.forecast.WidgetCard;
import com.weather.forecast.localweather.R;

/**
 * What the three widgets share: the weather the app loaded last (BaseNotification keeps it),
 * gathered as the widget card gathers it for its preview pages, filled into the widget's layout by
 * that page's holder and handed to the placed widgets as RemoteViews.
 */
public class WidgetViews {

    /**
     * Fills layout (gl, gh or gk) with the last loaded weather for the given widgets; before any
     * load they keep what they show.
     */
    public static void update(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int layout) {
        WeatherData weatherData = weatherData();
        // With no weather or no widget ids, updateAppWidget is never called, so placed widgets
        // keep whatever they last showed.
        if (weatherData == null || appWidgetIds.length == 0) {
            return;
        }
        // There is no parent because this tree is never attached or shown; it is only bound and
        // then read by copy.
        View page = LayoutInflater.from(context).inflate(layout, null);
        if (layout == R.layout.gl) {
            new CurrentViewHolder(page).bind(weatherData);
        } else if (layout == R.layout.gh) {
            new DailyForecastViewHolder(page).bind(weatherData);
        } else {
            new HourlyViewHolder(page).bind(weatherData);
        }
        // Built from the same layout as page, so every id copy finds in page exists here too.
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        copy(page, views);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    /**
     * The last loaded weather as the preview pages show it, gathered by the card's own
     * bindWeatherData on a card without views; null before any load.
     */
    public static WeatherData weatherData() {
        // A null currentConditions means nothing has loaded yet, and the card is never built; the
        // other fields are copied without checks.
        if (BaseNotification.currentConditions == null) {
            return null;
        }
        // The three hooks are overridden empty, so only the card's data fields and bindWeatherData
        // are used. The card and its null constructor arguments are dropped once weatherData is
        // read.
        WidgetCard card = new WidgetCard(null, null) {
            @Override
            public void findViews(View rootView) {
            }

            @Override
            public void bindListeners() {
            }

            @Override
            public void initialize() {
            }
        };
        card.locationName = BaseNotification.locationName;
        card.currentConditions = BaseNotification.currentConditions;
        card.hourlyForecasts = BaseNotification.hourlyForecasts;
        // Only the first day is used, and only when the list has one; on an empty list
        // dailyForecast keeps the value the card starts with.
        if (!BaseNotification.dailyForecasts.isEmpty()) {
            card.dailyForecast = BaseNotification.dailyForecasts.get(0);
        }
        card.bindWeatherData();
        // This is the value bindWeatherData left on the card, so it can still be null; update
        // treats null as "no weather".
        return card.weatherData;
    }

    /**
     * Sets what each view with an id shows in the filled page (visibility, text, icon) on the
     * widget's views of the same layout.
     */
    private static void copy(View view, RemoteViews views) {
        // A group only passes the walk down to its children. Its own visibility is never copied,
        // so a group hidden by binding still shows on the widget unless its children are hidden
        // too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                copy(group.getChildAt(i), views);
            }
            return;
        }
        int id = view.getId();
        // RemoteViews can only address views by id, so a leaf with no id is skipped along with any
        // content it holds.
        if (id == View.NO_ID) {
            return;
        }
        // Visibility is copied first and for every leaf with an id, so a view the holder hid also
        // disappears on the widget.
        views.setViewVisibility(id, view.getVisibility());
        if (view instanceof TextView) {
            views.setTextViewText(id, ((TextView) view).getText());
        }
        Drawable icon = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        // Only bitmap drawables carry over. An image with any other kind of drawable, or none,
        // keeps whatever the widget's layout gave it.
        if (icon instanceof BitmapDrawable) {
            views.setImageViewBitmap(id, ((BitmapDrawable) icon).getBitmap());
        }
    }
}

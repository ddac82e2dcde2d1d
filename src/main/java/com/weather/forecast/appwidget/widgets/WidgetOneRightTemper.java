/*
 * Redraws every placed copy of this widget with layout gl when the system asks for an update;
 * WidgetViews.update does the work and binds gl through the current conditions holder.
 */
package com.weather.forecast.appwidget.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.weather.forecast.localweather.R;

/**
 * Home-screen widget showing the current conditions (layout gl, as its widget preview page shows it).
 */
public class WidgetOneRightTemper extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // All ids share one RemoteViews, so every placed copy shows the same content.
        WidgetViews.update(context, appWidgetManager, appWidgetIds, R.layout.gl);
    }
}

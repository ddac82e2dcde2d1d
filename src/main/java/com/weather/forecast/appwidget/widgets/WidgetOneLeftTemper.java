package com.weather.forecast.appwidget.widgets;

import android.appwidget.AppWidgetProvider;

/**
 * Home-screen widget showing the today's forecast (layout gh, as its widget preview page shows it).
 */
public class WidgetOneLeftTemper extends AppWidgetProvider {
}

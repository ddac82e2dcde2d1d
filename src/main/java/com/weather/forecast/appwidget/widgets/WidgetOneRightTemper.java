package com.weather.forecast.appwidget.widgets;

import android.appwidget.AppWidgetProvider;

/**
 * Home-screen widget showing the current conditions (layout gl, as its widget preview page shows it).
 */
public class WidgetOneRightTemper extends AppWidgetProvider {
}

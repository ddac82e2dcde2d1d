package com.weather.forecast.appwidget.widgets;

import android.appwidget.AppWidgetProvider;

/**
 * Home-screen widget showing the hourly forecast (layout gk, as its widget preview page shows it).
 */
public class WidgetTwoRightIcon extends AppWidgetProvider {
}

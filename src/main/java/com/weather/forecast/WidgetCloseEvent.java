package com.weather.forecast;

/**
 * Posted when the widget close dialog is confirmed, after WIDGET_CLOSE is stored.
 */
public class WidgetCloseEvent {
}

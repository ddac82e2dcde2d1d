/*
 * Empty class; WidgetDialogs posts one on EventBus when a non-zero-type restart is confirmed.
 */
package com.weather.forecast;

public class RestartRequestedEvent {
}

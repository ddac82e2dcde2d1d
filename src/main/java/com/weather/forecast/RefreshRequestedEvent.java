/*
 * Empty class; WidgetDialogs posts one on EventBus after a non-zero-type restart confirmation.
 */
package com.weather.forecast;

public class RefreshRequestedEvent {
}

/*
 * Empty class; posted on EventBus every time the welcome dialog is dismissed.
 */
package com.weather.forecast;

public class WelcomeDismissedEvent {
}

/*
 * Empty class; posted on EventBus when the restart dialog's cancel button is pressed.
 */
package com.weather.forecast;

public class SettingCanceledEvent {
}

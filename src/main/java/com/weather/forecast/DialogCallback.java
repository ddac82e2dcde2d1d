/*
 * A single-method listener, so callers can pass a lambda for the confirm action.
 */
package com.weather.forecast;

/**
 * Called by the restart dialog when its change is confirmed, before the app restarts or reloads.
 */
public interface DialogCallback {
    void onConfirm();
}

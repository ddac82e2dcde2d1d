/*
 * Holds the last loaded weather in static fields shared by every notification and widget, and
 * routes a RemoteViews layout to one pair of bind hooks. setWeather must run before the
 * temperature getters, which read the first daily entry and throw on a null or empty list.
 * Subclasses override the empty hooks they need and implement updateNotification, cancel and show.
 */
package com.weather.forecast;

import android.content.Context;
import android.widget.RemoteViews;

import com.weather.forecast.localweather.R;

import java.util.List;

/**
 * Shared part of the weather and alert notifications: the weather the app loaded last (the start
 * screen hands it over through setWeather after each load) and bindViews, which passes a layout to
 * the bind hook for it. Each subclass overrides one hook of each pair and posts what it binds.
 */
public abstract class BaseNotification {

    /** current conditions of the last load (the home-screen widgets show them) */
    public static CurrentConditions currentConditions;

    /** hourly forecasts of the last load */
    public static List<HourlyForecast> hourlyForecasts;

    /** daily forecasts of the last load, today first */
    public static List<DailyForecast> dailyForecasts;

    /** name of the loaded location */
    public static String locationName;

    /**
     * keep the weather of a finished load for the notifications and the widgets
     */
    public static void setWeather(CurrentConditions current, List<HourlyForecast> hourly, List<DailyForecast> daily,
            String location) {
        // All four fields are replaced together, so readers see the data of one load. The lists
        // are stored as passed, not copied.
        currentConditions = current;
        hourlyForecasts = hourly;
        dailyForecasts = daily;
        locationName = location;
    }

    public List<HourlyForecast> getHourlyForecasts() {
        return hourlyForecasts;
    }

    public String getLocationName() {
        return locationName;
    }

    /**
     * today's low, in °F
     */
    public double getLowTemperature() {
        // Reads the first daily entry, which the caller of setWeather supplies as today. The value
        // comes back unconverted, e.g. a minimum of 41.0 returns 41.0, and unit display is left to
        // the caller.
        return dailyForecasts.get(0).getTemperature().getMinimum().getValue();
    }

    /**
     * today's high, in °F
     */
    public double getHighTemperature() {
        return dailyForecasts.get(0).getTemperature().getMaximum().getValue();
    }

    /**
     * The first style's weather layouts (co, cp) and the plain alert (c6) take the basic and
     * compact hooks; the others, and no views at all, the radar and full hooks.
     */
    public void bindViews(RemoteViews rows) {
        // A null RemoteViews maps to layout 0. That matches none of the three ids, so a null goes
        // to the radar and full hooks, and those hooks then receive null.
        int layout = null == rows ? 0 : rows.getLayoutId();
        if (layout == R.layout.co || layout == R.layout.cp || layout == R.layout.c6) {
            bindBasicViews(rows);
            bindCompactViews(rows);
        } else {
            bindRadarViews(rows);
            bindFullViews(rows);
        }
    }

    public void bindBasicViews(RemoteViews rows) {
    }

    public void bindRadarViews(RemoteViews rows) {
    }

    public void bindCompactViews(RemoteViews rows) {
    }

    public void bindFullViews(RemoteViews rows) {
    }

    /**
     * The base holds nothing of its own to let go; subclasses also take down what they posted.
     */
    public void release() {
    }

    public void applyAdFree() {
    }

    public void showExtra(Context context, int id) {
    }

    public void hideExtra(Context context, int id) {
    }

    public void onUnitChanged(UnitPosition position, int unit) {
    }

    public void rebindViews(Context context) {
    }

    public void reloadSettings() {
    }

    public abstract void updateNotification();

    public abstract void cancel();

    public abstract void show();
}

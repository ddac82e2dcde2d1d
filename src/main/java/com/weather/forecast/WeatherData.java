/*
 * Mutable bean that WidgetCard fills with setters and the preview pages read through getters.
 * Every value is kept exactly as set, without conversion or checks. The hourly list is stored by
 * reference and the icon code is a raw service code, so the pages must map it themselves before
 * showing it.
 */
package com.weather.forecast;

import java.util.List;

/**
 * What the widget preview pages show, gathered by WidgetCard from the current conditions, the
 * hourly list and today's forecast. Temperatures and precipitation are imperial.
 */
public class WeatherData {
    public String locationName;
    public String weatherText;
    public double precipitation;
    public double temperature;
    public double maxTemp;
    public double minTemp;
    /**
     * The service's own day flag; WeatherIcons.getHourlyIcon decides by the isDay argument
     * instead, so the preview's icon can disagree with this flag.
     */
    public boolean daytime;
    public long epochTime;
    /**
     * The service's raw icon code, which WeatherIcons maps to a kind of weather; codes it does not
     * list count as a clear sky.
     */
    public int icon;
    public int alertLevel;
    public List<HourlyForecast> hourlyForecasts;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getWeatherText() {
        return weatherText;
    }

    public void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }

    public double getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(double precipitation) {
        this.precipitation = precipitation;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(double maxTemp) {
        this.maxTemp = maxTemp;
    }

    public double getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(double minTemp) {
        this.minTemp = minTemp;
    }

    public boolean isDaytime() {
        return daytime;
    }

    public void setDaytime(boolean daytime) {
        this.daytime = daytime;
    }

    public long getEpochTime() {
        return epochTime;
    }

    public void setEpochTime(long epochTime) {
        this.epochTime = epochTime;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * There is no setter, so this stays 0 unless the public field is written directly.
     */
    public int getAlertLevel() {
        return alertLevel;
    }

    public List<HourlyForecast> getHourlyForecasts() {
        return hourlyForecasts;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setHourlyForecasts(List<HourlyForecast> hourlyForecasts) {
        this.hourlyForecasts = hourlyForecasts;
    }
}

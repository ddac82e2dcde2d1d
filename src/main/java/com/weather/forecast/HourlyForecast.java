/*
 * Plain holder for one forecast hour. The WeatherValue fields carry the imperial reading directly,
 * unlike the per-system Measurement in CurrentConditions. CommonUtils.currentIndex compares
 * epochdatetime with the clock in seconds to find the hour under way.
 */
package com.weather.forecast;

/**
 * One hour of the weather service's hourly forecast; values are imperial, the time in epoch
 * seconds.
 */
public class HourlyForecast {
    public long epochdatetime;
    public int weathericon;
    public String iconphrase;
    public boolean isdaylight;
    public WeatherValue temperature;
    public WeatherValue realfeeltemperature;
    public WeatherValue visibility;
    /**
     * totalliquid is in inches, which DisplayUtils.formatPrecipitation converts to mm when the
     * stored unit is not 1.
     */
    public WeatherValue totalliquid;
    public int uvindex;

    public long getEpochdatetime() {
        return epochdatetime;
    }

    public int getWeathericon() {
        return weathericon;
    }

    public String getIconphrase() {
        return iconphrase;
    }

    public boolean isIsdaylight() {
        return isdaylight;
    }

    public WeatherValue getTemperature() {
        return temperature;
    }

    public WeatherValue getRealfeeltemperature() {
        return realfeeltemperature;
    }

    public WeatherValue getVisibility() {
        return visibility;
    }

    public WeatherValue getTotalliquid() {
        return totalliquid;
    }

    public int getUvindex() {
        return uvindex;
    }
}

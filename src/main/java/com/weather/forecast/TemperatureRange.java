/*
 * Holds two WeatherValue readings in the service's imperial unit, each exposed by a plain getter.
 */
package com.weather.forecast;

/**
 * A day's lowest and highest temperature.
 */
public class TemperatureRange {
    public WeatherValue minimum;
    public WeatherValue maximum;

    public WeatherValue getMinimum() {
        return minimum;
    }

    public WeatherValue getMaximum() {
        return maximum;
    }
}

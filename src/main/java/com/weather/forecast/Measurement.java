/*
 * Holds only the imperial reading; getImperial returns null until it is set.
 */
package com.weather.forecast;

/**
 * A reading the weather service sends per unit system; the app reads the imperial one and converts.
 */
public class Measurement {
    public WeatherValue imperial;

    public WeatherValue getImperial() {
        return imperial;
    }
}

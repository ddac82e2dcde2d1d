/*
 * Wraps one double read through getValue; the field holding it decides its unit.
 */
package com.weather.forecast;

/**
 * One reading from the weather service, in the imperial unit its field stands for (°F, miles, inHg,
 * mph, inches).
 */
public class WeatherValue {
    public double value;

    public double getValue() {
        return value;
    }
}

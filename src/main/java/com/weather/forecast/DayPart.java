/*
 * Plain holder for the daytime precipitation flag, which is false until set.
 */
package com.weather.forecast;

/**
 * The daytime half of a daily forecast.
 */
public class DayPart {
    public boolean hasprecipitation;

    public boolean isHasprecipitation() {
        return hasprecipitation;
    }
}

/*
 * Plain holder for one forecast day: temperature holds the minimum and maximum, day holds the
 * daytime details, and airandpollen holds the air and pollen levels.
 */
package com.weather.forecast;

import java.util.List;

/**
 * One day of the weather service's daily forecast; epochdate is the day's start in epoch seconds.
 */
public class DailyForecast {
    public long epochdate;
    public TemperatureRange temperature;
    public DayPart day;
    public List<AirAndPollen> airandpollen;

    public long getEpochdate() {
        return epochdate;
    }

    public TemperatureRange getTemperature() {
        return temperature;
    }

    public DayPart getDay() {
        return day;
    }

    public List<AirAndPollen> getAirandpollen() {
        return airandpollen;
    }
}

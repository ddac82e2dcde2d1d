/*
 * Plain data holder that the JSON parser fills by field name. The getters return fields unchanged,
 * so a nested object is null when the response lacks it.
 */
package com.weather.forecast;

/**
 * The weather service's current conditions for one location. Field names are the JSON keys, so
 * fastjson fills them directly. Times are epoch seconds.
 */
public class CurrentConditions {
    public long epochtime;
    public String weathertext;
    public int weathericon;
    public boolean isdaytime;
    /**
     * temperature and realfeeltemperature carry readings per unit system; DisplayUtils expects the
     * imperial °F value taken through getImperial().
     */
    public Measurement temperature;
    public Measurement realfeeltemperature;
    public double relativehumidity;
    public String uvindextext;
    public Measurement visibility;
    public Measurement pressure;
    public Wind wind;
    public PrecipitationSummary precipitationsummary;

    public long getEpochtime() {
        return epochtime;
    }

    public String getWeathertext() {
        return weathertext;
    }

    public int getWeathericon() {
        return weathericon;
    }

    public boolean isIsdaytime() {
        return isdaytime;
    }

    public Measurement getTemperature() {
        return temperature;
    }

    public Measurement getRealfeeltemperature() {
        return realfeeltemperature;
    }

    public double getRelativehumidity() {
        return relativehumidity;
    }

    public String getUvindextext() {
        return uvindextext;
    }

    public Measurement getVisibility() {
        return visibility;
    }

    public Measurement getPressure() {
        return pressure;
    }

    public Wind getWind() {
        return wind;
    }

    public PrecipitationSummary getPrecipitationsummary() {
        return precipitationsummary;
    }
}

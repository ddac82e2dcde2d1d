/*
 * Plain data holder for one precipitation measurement, read through its getter.
 */
package com.weather.forecast;

public class PrecipitationSummary {
    /** Precipitation of the last hour. */
    public Measurement precipitation;

    public Measurement getPrecipitation() {
        return precipitation;
    }
}

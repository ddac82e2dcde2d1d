package com.weather.forecast;

/**
 * A location the app keeps forecasts for, as CheckedPair and ForecastSlot hold it. Nothing reads
 * its members yet.
 */
public class LocationInfo {
}

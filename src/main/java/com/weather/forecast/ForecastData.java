package com.weather.forecast;

/**
 * A forecast source, as CheckedPair holds it. Nothing reads its members yet.
 */
public class ForecastData {
}

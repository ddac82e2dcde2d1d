package com.weather.forecast;

/**
 * A weather source, as ItemPosition holds it. Nothing reads its members yet.
 */
public class WeatherSource {
}

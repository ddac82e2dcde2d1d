/*
 * Enum with one constant for each unit preference a change can concern.
 */
package com.weather.forecast;

/**
 * Which unit setting changed.
 */
public enum UnitPosition {
    POSITION_TEMPERATURE,
    POSITION_PRECIPITATION
}

/*
 * Declares a final class with no members and no constant values.
 */
package com.weather.forecast;

public final class Constants {
}

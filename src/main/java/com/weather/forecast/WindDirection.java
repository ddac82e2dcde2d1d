/*
 * Holds one localized direction name, read through its getter.
 */
package com.weather.forecast;

public class WindDirection {
    /** The direction as the service names it in the device's language, e.g. "NW". */
    public String localized;

    public String getLocalized() {
        return localized;
    }
}

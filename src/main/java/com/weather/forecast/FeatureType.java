/*
 * Each card has a fixed numeric value, and a remote order list names cards by that value rather
 * than by the ordinal; getValue returns it.
 */
package com.weather.forecast;

/**
 * The home screen's cards, in their order when remote config sets none (Features_sort_1_8_6 lists
 * their values).
 */
public enum FeatureType {
    STORM(1),
    DAILY(2),
    DETAILS(3),
    WIDGET(4);

    public final int value;

    FeatureType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

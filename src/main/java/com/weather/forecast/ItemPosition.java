/*
 * Immutable pairing of a WeatherSource with an index, both fixed at construction.
 */
package com.weather.forecast;

public class ItemPosition {
    public final WeatherSource item;
    public final int index;

    public ItemPosition(WeatherSource item, int index) {
        this.item = item;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public WeatherSource getItem() {
        return item;
    }
}

/*
 * Mutable holder pairing a LocationInfo with a fixed position, plus day, count, weight and
 * selected values that default to 0 or false until they are set.
 */
package com.weather.forecast;

public class ForecastSlot {
    public int day;
    public int count;
    public int weight;
    public boolean selected;
    /**
     * item and position are final and fixed at construction; the other fields can change at any
     * time through setters or direct public writes.
     */
    public final LocationInfo item;
    public final int position;

    public ForecastSlot(LocationInfo item, int position) {
        this.item = item;
        this.position = position;
    }

    public int getDay() {
        return day;
    }

    public LocationInfo getItem() {
        return item;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getPosition() {
        return position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }
}

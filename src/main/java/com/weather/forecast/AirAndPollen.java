/*
 * Plain holder for one air-and-pollen entry; getCategory returns the stored category unchanged.
 */
package com.weather.forecast;

/**
 * One air quality or pollen entry of a daily forecast; category is its level in words.
 */
public class AirAndPollen {
    public String category;

    public String getCategory() {
        return category;
    }
}

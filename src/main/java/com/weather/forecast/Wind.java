/*
 * Holds a wind reading's direction and speed, each exposed by a plain getter.
 */
package com.weather.forecast;

public class Wind {
    public WindDirection direction;
    public Measurement speed;

    public WindDirection getDirection() {
        return direction;
    }

    public Measurement getSpeed() {
        return speed;
    }
}

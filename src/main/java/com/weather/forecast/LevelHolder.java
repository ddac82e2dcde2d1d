/*
 * The constructor takes a level but stores nothing; instances hold no state.
 */
package com.weather.forecast;

public class LevelHolder {

    public LevelHolder(int level) {
    }
}

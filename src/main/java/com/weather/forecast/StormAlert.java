/*
 * Plain data holder for one storm warning's name and description, filled by JSON parsing in
 * WelcomeActivity.
 */
package com.weather.forecast;

/**
 * A storm the weather service warns of, as the storm card and dialog hand it to HurricaneActivity.
 */
public class StormAlert {
    public String name;
    public String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}

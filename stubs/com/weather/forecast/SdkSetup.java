package com.weather.forecast;

/**
 * Stand-in for the Facebook SDK's setup (auto-init switch and initialisation), which AppLinkData
 * needs first.
 */
public class SdkSetup {

    public static boolean enabled;
    public static boolean initialized;

    public static void setEnabled(boolean enabled) {
        SdkSetup.enabled = enabled;
    }

    public static void initialize() {
        // This only sets the flag; Facebook's initialisation actually reads the app's settings.
        initialized = true;
    }
}

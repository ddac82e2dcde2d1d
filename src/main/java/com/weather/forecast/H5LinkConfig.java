/*
 * Plain holder for the web link config; url stays null and both display flags stay false until
 * something sets them.
 */
package com.weather.forecast;

/**
 * Remote config's H5_Link: the web page's address and whether the drawer and the main screen show
 * its entry.
 */
public class H5LinkConfig {
    public String url;
    public boolean drawer;
    public boolean main;

    public String getUrl() {
        return url;
    }

    public boolean isDrawer() {
        return drawer;
    }

    public boolean isMain() {
        return main;
    }
}

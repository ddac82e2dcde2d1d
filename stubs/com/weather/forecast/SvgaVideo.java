package com.weather.forecast;

/**
 * Stand-in for the SVGA player's loaded video (a renderer's data), under the name the app uses: the
 * asset it came from.
 */
public class SvgaVideo {

    /**
     * This holds only the asset name; SVGAVideoEntity holds decoded frames.
     */
    public final String name;

    public SvgaVideo(String name) {
        this.name = name;
    }
}

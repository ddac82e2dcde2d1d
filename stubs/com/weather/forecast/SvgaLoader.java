package com.weather.forecast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the SVGA player's parser (a renderer), under the name the app uses: it loads an
 * animation from the app's assets by file name without decoding it, and fails for a missing one.
 */
public class SvgaLoader {

    public interface LoadCallback {
        void onLoaded(SvgaVideo video);

        void onError();
    }

    public static class Holder {
        private final SvgaLoader loader = new SvgaLoader();

        public SvgaLoader shared() {
            return loader;
        }
    }

    public static final Holder holder = new Holder();

    public void load(String name, LoadCallback callback) {
        try (InputStream in = NewWeatherApp.getInstance().getAssets().open(name)) {
            // This calls back synchronously without decoding, unlike SVGAParser, which decodes on
            // a background thread.
            callback.onLoaded(new SvgaVideo(name));
        } catch (IOException e) {
            callback.onError();
        }
    }
}

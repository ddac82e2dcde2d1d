package com.weather.forecast;

/**
 * Stand-in for Firebase Remote Config's settings under the app's names: the minimum fetch
 * interval, in seconds.
 */
public class RemoteConfigSettings {

    public final long minimumFetchInterval;

    public RemoteConfigSettings(long minimumFetchInterval) {
        this.minimumFetchInterval = minimumFetchInterval;
    }

    public static class RemoteConfigSettingsBuilder {

        /**
         * Left unset, this is 0 seconds; Firebase defaults to twelve hours.
         */
        public long minimumFetchInterval;

        public RemoteConfigSettingsBuilder setMinimumFetchInterval(long seconds) {
            minimumFetchInterval = seconds;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(minimumFetchInterval);
        }
    }
}

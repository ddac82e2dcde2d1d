/*
 * Pairs a final ForecastData source with a final LocationInfo target, plus a mutable checked flag
 * that starts false until setChecked or a direct write changes it.
 */
package com.weather.forecast;

public class CheckedPair {
    public final ForecastData source;
    public final LocationInfo target;
    public boolean checked;

    public CheckedPair(ForecastData source, LocationInfo target) {
        this.source = source;
        this.target = target;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public LocationInfo getTarget() {
        return target;
    }

    public ForecastData getSource() {
        return source;
    }

    public boolean isChecked() {
        return checked;
    }
}

/*
 * Shows a single padded TextView of instruction text built in code, with no layout file and
 * nothing to interact with.
 */
package com.weather.forecast.appwidget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.weather.forecast.localweather.R;

/**
 * The widget settings screen the widget card opens: how to place the app's widgets.
 */
public class AppWidgetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // setPadding takes raw pixels, not dp, so the margin looks smaller on denser screens.
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.widget_settings_text);
        setContentView(text);
    }
}

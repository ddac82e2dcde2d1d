/*
 * The target that notifications open. It copies its own launching intent, with action, data and
 * extras, aims the copy at WelcomeActivity and finishes at once, so this activity never shows.
 */
package com.weather.forecast.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The notifications' target: hands the notification's intent, with its action, on to the launcher
 * screen and closes.
 */
public class RouteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The copy keeps everything but the target component. The target is named by a class-name
        // string, so renaming WelcomeActivity would not break the build here.
        startActivity(new Intent(getIntent()).setClassName(this, "com.weather.forecast.WelcomeActivity"));
        finish();
    }
}

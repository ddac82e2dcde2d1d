package com.weather.forecast;

import android.app.Activity;

/**
 * The app's launcher. restarting is set just before the restart dialog relaunches it.
 */
public class WelcomeActivity extends Activity {

    public static boolean restarting;
}

/*
 * Small app-wide helpers that reach the application through NewWeatherApp.getInstance(), so the
 * application must exist before they are called.
 */
package com.weather.forecast;

import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.Locale;

public class AppUtils {

    /** The device's language code, e.g. "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Milliseconds since the app was first installed. */
    public static long getInstallDuration() {
        NewWeatherApp app = NewWeatherApp.getInstance();
        // Install age is the current time minus the package's first install time; if the package
        // can't be found, the method returns 0, as for a fresh install.
        try {
            return System.currentTimeMillis()
                    - app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void showToast(int resId) {
        Toast.makeText(NewWeatherApp.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}

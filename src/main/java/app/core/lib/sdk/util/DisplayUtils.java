/*
 * Reads the current resources' display metrics to get pixel sizes.
 */
package app.core.lib.sdk.util;

import android.content.Context;

/**
 * Screen measures for sizing the ad views.
 */
public class DisplayUtils {

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        // Reads the live metrics, so the value follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Pixels for dp on this screen; the fraction is kept for the caller to cast.
     */
    public static float dpToPx(Context context, float dp) {
        // For example, 50 dp at density 2.75 gives 137.5 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

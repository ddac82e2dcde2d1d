/*
 * Decides whether an ad placement may be shown now. It combines device checks (network connected,
 * screen on and unlocked) with per-placement rules from AdPlacementProvider and counters kept by
 * ImpressionStore. canShow runs the checks in order and stops at the first failure.
 * isNetworkCapReached maps a network type to a fixed placement id and tests that id's daily cap
 * per source.
 */
package app.ads.gate;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.text.format.DateUtils;

import app.core.ads.common.clock.ClockProvider;
import app.core.ads.common.data.placement.AdPlacement;
import app.core.ads.provider.AdPlacementProvider;

import app.ads.sdk.AdSdk;

/**
 * Combined gate: decides whether ads may be displayed on the current screen/state.
 */
public class AdDisplayGate {

    /**
     * Fixed ids under which network-level caps are looked up and counted; ImpressionStore counts
     * impressions under the same ids.
     */
    public static int admobNetworkId = 100001;
    public static int facebookNetworkId = 100002;
    public static int mopubNetworkId = 100003;

    /**
     * Returns true once the network's daily show cap for the given source has been reached.
     */
    public static boolean isNetworkCapReached(String type, String source) {
        // adx and admob share one id, and so one counter and one cap; an unknown or null type is
        // never capped.
        if ("adx".equals(type)
                || "admob".equals(type)) {
            return isPlacementCapReached(admobNetworkId, type, source);
        } else if ("facebook".equals(type)) {
            return isPlacementCapReached(facebookNetworkId, type, source);
        } else if ("mopub".equals(type)) {
            return isPlacementCapReached(mopubNetworkId, type, source);
        }
        return false;
    }

    public static void resetDailyCounters(int adId) {
        long lastDayTime = ImpressionStore.getAdTime(adId);
        long nowTime = System.currentTimeMillis();
        // Once more than 24 h separate now from the stored stamp, the stamp moves to now and the
        // session count returns to 0. A stamp of 0 always triggers this, and Math.abs also
        // triggers it for a stamp over a day in the future.
        if (Math.abs(nowTime - lastDayTime) > DateUtils.DAY_IN_MILLIS) {
            ImpressionStore.setAdTime(adId, System.currentTimeMillis());
            ImpressionStore.setSessionCount(adId, 0);
        }
    }

    // Allowed only once the clock value has reached the placement's delay (in hours).
    public static boolean isRateAllowed(AdPlacement config) {
        double hours = config.getDelayHours();
        if (hours <= 0) return true;
        // For example, 0.5 h passes once the clock value is at least
        // 1,800,000.
        return !(hours * DateUtils.HOUR_IN_MILLIS > ClockProvider.getInstance().getElapsedMillis());
    }

    public static boolean isScreenInteractive() {
        PowerManager pm = (PowerManager) AdSdk.appContext.getSystemService(Context.POWER_SERVICE);
        KeyguardManager km = (KeyguardManager) AdSdk.appContext.getSystemService(Context.KEYGUARD_SERVICE);
        // Requires AdSdk.appContext to be set. Both screen-on and an unlocked keyguard are
        // needed.
        return pm.isScreenOn() && !km.isKeyguardLocked();
    }

    /**
     * Returns true once the placement's daily show count for the source has reached its cap.
     */
    public static boolean isPlacementCapReached(int adId, String type, String from) {
        AdPlacement adConfig = AdPlacementProvider.getPlacement(adId);
        // A missing placement, or a cap of zero or less, means no cap.
        int frequency = adConfig != null ? adConfig.getMaxShows() : 0;
        if (frequency <= 0) return false;

        long lastDayTime = ImpressionStore.readPlacementTime(adId, from);
        long nowTime = System.currentTimeMillis();
        // Only the count is zeroed here, not the window time; ImpressionStore.recordImpression
        // stamps a new window start when the count next goes from 0 to 1.
        if (Math.abs(nowTime - lastDayTime) > DateUtils.DAY_IN_MILLIS) {
            ImpressionStore.writePlacementCount(adId, from, 0);
        }

        // For example, with a cap of 3 this returns true once the stored count for that source
        // reaches 3.
        return frequency <= ImpressionStore.readPlacementCount(adId, from);
    }

    public static boolean isBelowMaxShows(AdPlacement config) {
        int maxNum = config.getMaxShows();
        // Only exactly 0 means unlimited; with a negative cap, any count of 0 or more fails.
        if (maxNum == 0) return true;
        return ImpressionStore.readSessionCount(config.getId()) < maxNum;
    }

    public static boolean canShow(int adId) {
        // Runs first so that a stale session count is zeroed before isBelowMaxShows reads it.
        resetDailyCounters(adId);

        if (!isNetworkAvailable()) return false;
        if (!isScreenInteractive()) return false;
        AdPlacement config = AdPlacementProvider.getPlacement(adId);
        if (config == null) return false;
        if (!isRateAllowed(config)) return false;
        long lastShowTime = ImpressionStore.getLastShowTime(adId);
        // A placement with no stored show time passes without the interval or max-shows checks.
        if (lastShowTime == 0) return true;
        if (!isIntervalElapsed(config)) return false;
        if (!isBelowMaxShows(config)) return false;
        return true;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) AdSdk.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr != null ? conMgr.getActiveNetworkInfo() : null;
        if (info == null || info.getState() == NetworkInfo.State.DISCONNECTED) return false;
        // Connecting and other states that are not DISCONNECTED also return false; only CONNECTED
        // passes.
        return info != null && info.getState() == NetworkInfo.State.CONNECTED;
    }

    public static boolean isIntervalElapsed(AdPlacement config) {
        double hours = config.getIntervalHours();
        if (hours <= 0) return true;
        long lastShowTime = ImpressionStore.readLastShowTime(config.getId());
        long nowTime = System.currentTimeMillis();
        // For example, 1.5 h needs at least 5,400,000 ms since the last stored show, with the
        // product truncated to whole milliseconds.
        return (nowTime - lastShowTime) >= (long) (hours * DateUtils.HOUR_IN_MILLIS);
    }
}

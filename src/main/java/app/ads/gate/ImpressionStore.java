/*
 * Persists ad counters and timestamps in PrefsStore under keys built from a placement id plus a
 * fixed suffix, with a source string added for network caps. The int-id helpers turn the id into a
 * string and delegate to the String-keyed methods, so both forms reach the same entries. The
 * network helpers map an ad type to the ids on AdDisplayGate. recordImpression stamps the start of
 * each daily window that AdDisplayGate.isPlacementCapReached measures.
 */
package app.ads.gate;

import app.sdk.util.PrefsStore;

/**
 * Impression persistence store.
 */
public class ImpressionStore {

    /**
     * Suffixes appended to the id; for example, id 7 gives the session-count key "7_s_t".
     */
    private static final String SESSION_KEY = "_s_t";
    private static final String LAST_SHOW_TIME = "_l_s_t";
    private static final String AD_BOOT_TIME = "_a_b_t";

    public static int readSessionCount(String id) {
        return PrefsStore.getInt(id + SESSION_KEY);
    }

    public static void writeSessionCount(String id, int shows) {
        PrefsStore.putInt(id + SESSION_KEY, shows);
    }

    public static long readLastShowTime(String id) {
        return PrefsStore.getLong(id + LAST_SHOW_TIME);
    }

    public static void writeLastShowTime(String id, long ts) {
        PrefsStore.putLong(id + LAST_SHOW_TIME, ts);
    }

    public static long readAdTime(String id) {
        return PrefsStore.getLong(id + AD_BOOT_TIME);
    }

    public static void writeAdTime(String id, long ts) {
        PrefsStore.putLong(id + AD_BOOT_TIME, ts);
    }

    public static long getLastShowTime(int id) {
        return readLastShowTime(id + "");
    }

    public static void setSessionCount(int id, int count) {
        writeSessionCount(id + "", count);
    }

    public static long getAdTime(int id) {
        return readAdTime(id + "");
    }

    public static void setAdTime(int id, long time) {
        writeAdTime(id + "", time);
    }

    /**
     * Daily show count of a network placement for the given source.
     */
    public static int readPlacementCount(int id, String from) {
        // For example, id 100001 and source "home" give the key "100001_home_s_f_c"; an unset key
        // reads as 0.
        return PrefsStore.getInt(id + "_" + from + "_s_f_c", 0);
    }

    public static void writePlacementCount(int id, String from, int shows) {
        PrefsStore.putInt(id + "_" + from + "_s_f_c", shows);
    }

    public static void writePlacementTime(int id, String from, long time) {
        PrefsStore.putLong(id + "_" + from + "_s_f_b_t", time);
    }

    public static long readPlacementTime(int id, String from) {
        return PrefsStore.getLong(id + "_" + from + "_s_f_b_t");
    }

    /**
     * Zeros only the count and leaves the window time; an unrecognised type changes nothing.
     */
    public static void resetNetworkCount(String adType, String from) {
        if ("admob".equals(adType)
                || "adx".equals(adType)) {
            writePlacementCount(AdDisplayGate.admobNetworkId, from, 0);
        } else if ("facebook".equals(adType)) {
            writePlacementCount(AdDisplayGate.facebookNetworkId, from, 0);
        } else if ("mopub".equals(adType)) {
            writePlacementCount(AdDisplayGate.mopubNetworkId, from, 0);
        }
    }

    /**
     * Uses the same type-to-id mapping as AdDisplayGate.isNetworkCapReached, so admob and adx
     * impressions add to one shared counter.
     */
    public static void recordNetworkImpression(String adType, String from) {
        if ("admob".equals(adType)
                || "adx".equals(adType)) {
            recordImpression(AdDisplayGate.admobNetworkId, adType, from);
        } else if ("facebook".equals(adType)) {
            recordImpression(AdDisplayGate.facebookNetworkId, adType, from);
        } else if ("mopub".equals(adType)) {
            recordImpression(AdDisplayGate.mopubNetworkId, adType, from);
        }
    }

    /**
     * The window start is stamped only when the count moves from 0 to 1. This way
     * isPlacementCapReached measures 24 h from the first impression of each window.
     */
    public static void recordImpression(int id, String adType, String from) {
        // The count is raised by one and then re-read, so the window check below uses the value as
        // stored.
        int count = readPlacementCount(id, from);
        writePlacementCount(id, from, count + 1);
        int newCount = readPlacementCount(id, from);
        if (newCount == 1) {
            writePlacementTime(id, from, System.currentTimeMillis());
        }
    }
}

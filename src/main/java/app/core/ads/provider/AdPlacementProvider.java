/*
 * Reads every placement from the asset file once at init into a static map keyed by id, and serves
 * placements by numeric id. Both mode switches forward their flag to AdConfigHelper.setDebugLog.
 */
package app.core.ads.provider;

import android.content.Context;

import app.ads.config.AdConfigHelper;
import app.core.ads.common.data.placement.AdPlacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The placements the app ships in assets/ad_placements.json, by id. Until init has run, every
 * placement is missing.
 */
public class AdPlacementProvider {

    public static final String FILE = "ad_placements.json";

    /**
     * Shared static map. Calling init again re-reads the file and overwrites entries with the same
     * id, without clearing the others.
     */
    public static Map<String, AdPlacement> placements = new HashMap<>();

    public static void init(Context context) {
        try (InputStream in = context.getAssets().open(FILE)) {
            for (AdPlacement placement : JSON.parseObject(in, JSONArray.class).toJavaList(AdPlacement.class)) {
                placements.put(placement.getId(), placement);
            }
        } catch (IOException e) {
            // A missing or unreadable file is only logged, and the map stays as it was.
            e.printStackTrace();
        }
    }

    public static AdPlacement getPlacement(int id) {
        // The int becomes its decimal string, so id 3 looks up the key "3"; an unknown id gives
        // null.
        return placements.get(String.valueOf(id));
    }

    /**
     * Test mode and debug mode both load the networks' test units in place of the shipped ones
     * (AdConfigHelper swaps the ids).
     */
    public static void setTestMode(boolean testMode) {
        AdConfigHelper.setDebugLog(testMode);
    }

    public static void setDebugMode(boolean useTestAd) {
        AdConfigHelper.setDebugLog(useTestAd);
    }
}

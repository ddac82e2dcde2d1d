/*
 * Converts a placement-layer ad unit config into the SDK's request model. It maps the network name
 * to a numeric code, the format to 1 or 2, and the element list to a click-area bit mask, then
 * copies the priority and cap fields. When the static debugLog flag is set, requests go through
 * createAdRequestForUnit, which swaps in fixed unit ids for some networks; otherwise the
 * configured unit id is kept.
 */
package app.ads.config;

import app.core.ads.common.data.placement.AdUnitConfig;

import android.text.TextUtils;

public class AdConfigHelper {
    /**
     * Shared mutable flag that the waterfall loader also reads for its logging; besides logging,
     * it switches unit id substitution on.
     */
    public static boolean debugLog = false;

    public static void setDebugLog(final boolean debugLog) {
        AdConfigHelper.debugLog = debugLog;
    }

    public static app.ads.sdk.model.AdUnitConfig createAdRequest(final AdUnitConfig adUnitConfig, final int adPosition) {
        // Unknown or null network names map to 0; for example "admob" gives 1, "facebook" gives 2
        // and "admob_bidding" gives 7.
        final int network = "admob".equals(adUnitConfig.getNetwork()) ? 1 : ("adx".equals(adUnitConfig.getNetwork()) ? 3 : ("facebook".equals(adUnitConfig.getNetwork()) ? 2 : ("mopub".equals(adUnitConfig.getNetwork()) ? 4 : ("tt".equals(adUnitConfig.getNetwork()) ? 5 : ("irs".equals(adUnitConfig.getNetwork()) ? 6 : ("admob_bidding".equals(adUnitConfig.getNetwork()) ? 7 : 0))))));
        if (network == 0) {
            // The caller gets no request object for an unrecognised network, so it must handle a
            // null result.
            return null;
        }
        // Any format other than "native", including null, is treated as 1.
        final int format = "native".equals(adUnitConfig.getFormat()) ? 2 : 1;
        app.ads.sdk.model.AdUnitConfig request;
        if (debugLog) {
            request = createAdRequestForUnit(adUnitConfig.getKey(), adUnitConfig.getUnitId(), network, adPosition, format);
        }
        else {
            request = new app.ads.sdk.model.AdUnitConfig(adUnitConfig.getKey(), adUnitConfig.getUnitId(), network, adPosition, format);
        }
        request.setPriority(adUnitConfig.getPriority());
        // Element bits: button 1, icon 2, image 4, title 8
        int mask;
        final String elements = adUnitConfig.getElements();
        // Matching is by substring, so "image,title" yields 4|8 = 12, while a non-empty string
        // that names none of the four words yields 0.
        if (!TextUtils.isEmpty(elements)) {
            mask = (elements.contains("image") ? 4 : 0);
            if (elements.contains("icon")) {
                mask |= 0x2;
            }
            if (elements.contains("button")) {
                mask |= 0x1;
            }
            if (elements.contains("title")) {
                mask |= 0x8;
            }
        }
        else {
            // Empty or null elements enable all four bits (1+2+4+8).
            mask = 15;
        }
        request.setClickArea(mask);
        request.setDailyCap(adUnitConfig.getDailyCap());
        request.setImpressionCount(adUnitConfig.getImpressionCount());
        request.setMaxShows(adUnitConfig.getMaxShows());
        return request;
    }

    // Replaces the unit id with fixed ids for the network, position and format
    public static app.ads.sdk.model.AdUnitConfig createAdRequestForUnit(final String key, final String unitId, final int network, final int adPosition, final int format) {
        String resolvedUnitId = unitId;
        // Networks 5 and 6, and any format and position pair not listed below, keep the original
        // unit id.
        switch (network) {
            case 1:
            case 3:
            case 7: {
                if (format == 2) {
                    resolvedUnitId = "ca-app-pub-3940256099942544/1044960115";
                }
                else if (adPosition == 2) {
                    resolvedUnitId = "ca-app-pub-3940256099942544/6300978111";
                }
                else if (adPosition == 1) {
                    resolvedUnitId = "ca-app-pub-3940256099942544/1033173712";
                }
                break;
            }
            case 2: {
                // The configured id is prefixed rather than replaced, so it survives after the
                // '#'.
                resolvedUnitId = "IMG_16_9_APP_INSTALL#" + unitId;
                break;
            }
            case 4: {
                if (format == 2) {
                    resolvedUnitId = "11a17b188668469fb0412708c3d16813";
                }
                else if (adPosition == 2) {
                    resolvedUnitId = "252412d5e9364a05ab77d9396346d73d";
                }
                else if (adPosition == 1) {
                    resolvedUnitId = "24534e1901884e398f1253216226017e";
                }
                break;
            }
        }
        return new app.ads.sdk.model.AdUnitConfig(key, resolvedUnitId, network, adPosition, format);
    }
}

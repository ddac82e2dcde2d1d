/*
 * Loads one ad for a placement by choosing a group of ad units and trying its units in order until
 * one loads. loadPlacement looks up the placement, and loadFromPlacement picks a group by weighted
 * random choice. loadFromGroup then copies that group's units into adUnits, and loadAdUnit and
 * loadNextUnit move currentIndex forward after each failed or capped unit. Progress goes to the
 * single AdLoadListener, which destroy clears. Because adUnits, currentIndex and currentAd are
 * instance state, one loader runs one waterfall at a time.
 */
package app.ads.waterfall;

import app.core.ads.common.data.placement.AdGroup;
import app.core.ads.common.data.placement.AdPlacement;
import app.core.ads.common.data.placement.AdUnitConfig;

import app.ads.callback.AdEventListener;
import app.ads.gate.AdDisplayGate;
import app.ads.gate.ImpressionStore;
import app.ads.config.AdConfigHelper;
import app.ads.manager.AdManager;
import app.core.ads.common.clock.ClockProvider;
import app.core.ads.provider.AdPlacementProvider;

import android.app.Activity;
import android.text.format.DateUtils;
import android.util.Log;

import com.weather.forecast.AdHolder;
import com.weather.forecast.AdLoadListener;
import com.weather.forecast.AdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WaterfallAdLoader implements AdLoader {
    /**
     * Holds the unit currently being tried; it is replaced at each step and passed to onLoaded
     * when a unit succeeds.
     */
    public AdHolder currentAd;
    public List<AdUnitConfig> adUnits;
    /**
     * Index into adUnits of the unit being tried; loadNextUnit increments it before checking the
     * bound.
     */
    public int currentIndex;
    public int placementId;
    public int adPosition;
    public AdLoadListener listener;

    public WaterfallAdLoader(final int placementId, final int adPosition) {
        this.currentAd = null;
        this.adUnits = new ArrayList<AdUnitConfig>();
        this.placementId = placementId;
        this.adPosition = adPosition;
    }

    public AdLoader loadPlacement(final Activity activity) {
        final AdPlacement placement = AdPlacementProvider.getPlacement(this.placementId);
        if (placement != null) {
            return this.loadFromPlacement(activity, placement);
        }
        // Null when the provider has no placement for this id, and no listener call is made.
        return null;
    }

    public final AdLoader loadFromPlacement(final Activity activity, final AdPlacement adPlacement) {
        // Early groups apply while the elapsed time is under a day
        final List<AdGroup> list = (adPlacement.getEarlyGroups() != null && ClockProvider.getInstance().getElapsedMillis() < DateUtils.DAY_IN_MILLIS) ? adPlacement.getEarlyGroups() : adPlacement.getGroups();
        if (list == null || list.size() == 0) {
            // Returns before notifyAdLoading, so an empty placement produces no listener events at
            // all.
            return null;
        }
        this.notifyAdLoading();
        int i = 0;
        int totalWeight = 0;
        final int size = list.size();
        for (int j = 0; j < size; ++j) {
            totalWeight += list.get(j).getWeight();
        }
        // Picks a group at random, weighted by its weight
        if (totalWeight > 0) {
            // With weights 3 and 1, totalWeight is 4: a draw of 0 to 2 picks the first group,
            // while a draw of 3 becomes 0 after subtracting 3 and picks the second.
            int nextInt = new Random(System.currentTimeMillis()).nextInt(totalWeight);
            while (i < list.size()) {
                final AdGroup adGroup = list.get(i);
                if (adGroup.getWeight() > nextInt) {
                    this.loadFromGroup(activity, adGroup);
                    break;
                }
                nextInt -= adGroup.getWeight();
                ++i;
            }
        }
        else {
            // When the weights sum to zero or less, the first group is always used.
            this.loadFromGroup(activity, list.get(0));
        }
        // Also returned when the chosen group had no units; in that case onLoading fires and no
        // later result follows.
        return this;
    }

    public final void loadFromGroup(final Activity activity, final AdGroup adGroup) {
        final List<AdUnitConfig> units = adGroup.getUnits();
        // A null or empty unit list returns without loading or notifying.
        if (units != null && !units.isEmpty()) {
            // Clearing drops any earlier waterfall's units, so the index restarts at 0 for this
            // group.
            this.adUnits.clear();
            this.adUnits.addAll(units);
            this.currentIndex = 0;
            this.loadAdUnit(activity, this.adUnits.get(this.currentIndex));
        }
    }

    public final void loadAdUnit(final Activity activity, final AdUnitConfig adUnitConfig) {
        // createAdRequest returns null for an unknown network, and that null is passed straight to
        // requestAd.
        final app.ads.sdk.model.AdUnitConfig request = AdConfigHelper.createAdRequest(adUnitConfig, this.adPosition);
        this.currentAd = AdManager.getInstance().requestAd(request);
        // A null holder counts as a failure of this unit and moves on; onFailed fires only once no
        // units remain.
        if (this.currentAd == null) {
            if (!this.loadNextUnit(activity)) {
                this.notifyAdFailed();
            }
            return;
        }
        final String platform = this.currentAd.getPlatform();
        // A capped network is skipped without loading, just as a null holder is.
        if (AdDisplayGate.isNetworkCapReached(platform, request.getUnitId())) {
            if (!this.loadNextUnit(activity)) {
                if (AdConfigHelper.debugLog) {
                    Log.i("---", "questlimit--platform==" + platform);
                }
                this.notifyAdFailed();
            }
            return;
        }
        this.currentAd.setListener(new AdEventListener() {
            @Override
            public void onAdRequest() {
                if (AdConfigHelper.debugLog) {
                    Log.i("---", "onAdLoad--id==" + request.getUnitId());
                }
            }

            @Override
            public void onAdFailed(final int errorCode, final String errorMessage) {
                if (AdConfigHelper.debugLog) {
                    Log.i("---", "onAdFail--id==" + request.getUnitId() + "errorMessage==" + errorMessage + "---errorCode==" + errorCode);
                }
                // Failures are counted per platform and unit id, which feeds the cap check above;
                // a successful load resets that count.
                ImpressionStore.recordNetworkImpression(platform, request.getUnitId());
                if (!loadNextUnit(activity)) {
                    notifyAdFailed();
                }
            }

            @Override
            public void onAdShow() {
                final String key = adUnitConfig.getKey();
                // The stored time starts a daily window: a gap of more than a day in either
                // direction starts a new window with count 1, otherwise the count is incremented.
                final long elapsed = System.currentTimeMillis() - ImpressionStore.readAdTime(adUnitConfig.getKey());
                if (Math.abs(elapsed) > DateUtils.DAY_IN_MILLIS) {
                    ImpressionStore.writeAdTime(key, System.currentTimeMillis());
                    ImpressionStore.writeSessionCount(key, 1);
                }
                else {
                    ImpressionStore.writeSessionCount(key, ImpressionStore.readSessionCount(key) + 1);
                }
                ImpressionStore.writeLastShowTime(key, System.currentTimeMillis());
                notifyAdShown();
            }

            @Override
            public void onAdClose() {
                notifyAdClosed();
            }

            @Override
            public void onAdLoaded() {
                if (AdConfigHelper.debugLog) {
                    Log.i("---", "onAdLoaded--id==" + request.getUnitId());
                }
                ImpressionStore.resetNetworkCount(platform, request.getUnitId());
                // Reads the field when the callback runs, not a captured value.
                notifyAdLoaded(currentAd);
            }

            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }
        });
        // The listener is attached before load so that callbacks fired during load reach it.
        this.currentAd.load(activity);
    }

    public final boolean loadNextUnit(final Activity activity) {
        // Each failed unit calls loadAdUnit again, so units that fail at once (a null holder or a
        // cap) nest calls one level per unit.
        if (++this.currentIndex < this.adUnits.size()) {
            this.loadAdUnit(activity, this.adUnits.get(this.currentIndex));
            return true;
        }
        return false;
    }

    public void setListener(final AdLoadListener listener) {
        this.listener = listener;
    }

    public void notifyAdLoading() {
        if (this.listener != null) {
            this.listener.onLoading();
        }
    }

    public void notifyAdLoaded(final AdHolder adHolder) {
        if (this.listener != null) {
            this.listener.onLoaded(adHolder);
        }
    }

    public void notifyAdFailed() {
        if (this.listener != null) {
            this.listener.onFailed();
        }
    }

    public void notifyAdClicked() {
        if (this.listener != null) {
            this.listener.onClicked();
        }
    }

    public void notifyAdShown() {
        if (this.listener != null) {
            this.listener.onShown();
        }
    }

    public void notifyAdClosed() {
        if (this.listener != null) {
            this.listener.onClosed();
        }
    }

    @Override
    public void destroy() {
        // Only detaches the listener: currentAd and adUnits remain, so ad callbacks can still run,
        // and their notify calls then do nothing.
        this.listener = null;
    }
}

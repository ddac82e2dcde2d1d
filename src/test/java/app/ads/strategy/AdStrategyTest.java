/*
 * Checks the daily click lock that AdStrategy keeps per unit name. Both the prefs store and the
 * placement provider are initialised before the singleton is cleared and rebuilt, so the new
 * strategy reads them. Three recorded clicks lock "facebook" but not "admob", and a stored click
 * date other than today clears the lock.
 */
package app.ads.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.ads.provider.AdPlacementProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdStrategyTest {

    /** Placement 100005 as the app ships it: unit "facebook", at most 3 clicks a day. */
    @Test
    public void locksItsUnitAtTheClickLimitAndUnlocksOnANewDay() {
        Application app = RuntimeEnvironment.getApplication();
        AdStrategyPrefs.init(app);
        AdPlacementProvider.init(app);
        // Clearing the singleton makes getInstance build a new strategy after both init calls,
        // rather than reusing one from an earlier test.
        AdStrategy.instance = null;
        AdStrategy strategy = AdStrategy.getInstance();

        assertFalse(strategy.isLocked("facebook"));
        for (int i = 0; i < 3; i++) {
            strategy.recordClick("facebook");
            strategy.recordClick("admob");
        }
        assertTrue(strategy.isLocked("facebook"));
        assertFalse(strategy.isLocked("admob"));

        // The expression today % 31 + 1 never equals a non-negative today (5 becomes 6, and 31
        // wraps to 1), so the stored click date always reads as another day.
        AdStrategyPrefs.prefs.edit().putInt("facebook_click_date", AdStrategyPrefs.getToday() % 31 + 1).apply();
        assertFalse(strategy.isLocked("facebook"));
    }
}

package app.ads.sdk.random;

import java.util.Random;

/**
 * Random number generator for percentage checks.
 */
public class PercentRoller {

    /**
     * Returns true if a roll of 0-100 is less than or equal to the given threshold.
     *
     * @param threshold maximum threshold (always allows if <= 0)
     * @return true if the roll passes the threshold
     */
    public static boolean rollPercent(int threshold) {
        if (threshold <= 0) return true;

        long seed = System.currentTimeMillis();
        Random random = new Random(seed);
        // nextInt(101) yields 0 to 100 inclusive, so a threshold of 30 passes 31 of 101 values. A
        // new time-seeded Random is made per call.
        int roll = random.nextInt(101); // 0~100
        return roll <= threshold;
    }
}

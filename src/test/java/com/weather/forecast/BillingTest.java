/*
 * Robolectric tests that drive BillingManager through a PlayBillingClient whose static owned list
 * holds the purchases it reports. They check which purchases reach the listeners, which get
 * acknowledged, and when the app turns ad-free. Billing answers arrive as main-looper tasks, so
 * every test calls idle() after a request and before asserting. owned is shared static state and
 * is emptied after each test so purchases never carry over.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.weather.forecast.localweather.R;
import com.weather.forecast.vip.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * JUnit builds a new instance for each test, so both purchases start unacknowledged in every
     * test.
     */
    Purchase bought = new Purchase("bought", Purchase.PurchaseState.PURCHASED);
    Purchase pending = new Purchase("pending", Purchase.PurchaseState.PENDING);

    /**
     * Runs every task queued on the main looper, where the billing client's answers are delivered;
     * without it the listeners below would not yet have been called.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs before every test, so the queued connection work finishes before any query or purchase
     * is started.
     */
    @Before
    public void connect() {
        // the app's start has asked for the billing connection
        idle();
    }

    @After
    public void clear() {
        // Empties the shared static list so the next test starts with no owned purchases.
        PlayBillingClient.owned.clear();
    }

    @Test
    public void purchasesQueryAnswersOnlyPurchasedOnesAndAcknowledgesEveryOne() {
        // The pending purchase comes first, so a one-element answer shows it was filtered out by
        // state rather than cut off by position.
        PlayBillingClient.owned.addAll(Arrays.asList(pending, bought));
        List<Purchase> answer = new ArrayList<>();
        BillingManager.getInstance().queryPurchasesAsync(new PurchaseQueryListener() {
            @Override
            public void onQuerySucceeded(List<Purchase> purchases) {
                answer.addAll(purchases);
            }

            @Override
            public void onQueryFailed(int responseCode) {
                fail("query failed: " + responseCode);
            }
        });
        // The query answers on the main looper; this idle delivers the answer before the checks.
        idle();
        // Only the PURCHASED one reaches onQuerySucceeded, yet both states were acknowledged.
        assertEquals(Collections.singletonList(bought), answer);
        assertTrue(bought.acknowledged);
        assertTrue(pending.acknowledged);
    }

    @Test
    public void appStartAcknowledgesPurchasesAndOnlyAPurchasedOneMakesItAdFree() {
        assertFalse(NewWeatherApp.isAdFree());

        // Clearing the singleton makes onCreate build a new BillingManager, and its start-up query
        // then sees the pending purchase.
        BillingManager.instance = null;
        PlayBillingClient.owned.add(pending);
        RuntimeEnvironment.getApplication().onCreate();
        // Still false right after onCreate, because the query only runs once the looper is idled.
        assertFalse(NewWeatherApp.isAdFree());
        idle();
        assertTrue(pending.acknowledged);
        assertFalse(NewWeatherApp.isAdFree());

        PlayBillingClient.owned.add(bought);
        // No idle is needed: adding a PURCHASED purchase to owned is enough for isAdFree to turn
        // true at once.
        assertTrue(NewWeatherApp.isAdFree());
    }

    @Test
    public void vipScreenListsTheSubscriptionAndHowItsPurchaseEndsReachesPurchaseListener() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        idle();
        // The product row shows the title and the price on two lines.
        assertEquals("Ad-free weather (monthly)\n$1.99", ((TextView) vip.findViewById(R.id.vip_product)).getText().toString());

        List<Object> heard = new ArrayList<>();
        BillingManager billing = BillingManager.getInstance();
        billing.setPurchaseListener(new PurchaseListener() {
            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                heard.add(purchases);
            }

            @Override
            public void onCanceled() {
                heard.add("canceled");
            }

            @Override
            public void onPurchaseFailed(int responseCode) {
                heard.add(responseCode);
            }
        });
        // The purchase flow started by the click ends canceled, which reaches onCanceled and
        // becomes the first entry of heard.
        vip.findViewById(R.id.vip_buy).performClick();
        idle();
        // what else the client may report; 7 (already owned) only queries the purchases again
        for (int code : new int[] {6, -1, 0, 7}) {
            // 6 and -1 reach onPurchaseFailed with their codes, and 0 with a null list also
            // reaches it, as code 0.
            billing.purchaseUpdateListener.onPurchasesUpdated(new PlayBillingResult(code), null);
        }
        PlayBillingClient.owned.add(bought);
        // A success that carries the purchase reaches onPurchasesUpdated, and the purchase is
        // acknowledged once the looper is idled.
        billing.purchaseUpdateListener.onPurchasesUpdated(new PlayBillingResult(0), Collections.singletonList(bought));
        idle();
        assertEquals(Arrays.asList("canceled", 6, -1, 0, Collections.singletonList(bought)), heard);
        assertTrue(bought.acknowledged);
    }
}

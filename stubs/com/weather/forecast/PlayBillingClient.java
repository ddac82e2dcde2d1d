package com.weather.forecast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play Billing client under the name the app uses (the real library is not
 * served by Maven, and the Play Store is not on this machine). The account behind it is unpaid:
 * it owns only the subscriptions a test adds to owned (the app never does), and every purchase
 * flow ends with USER_CANCELED. catalogue holds the products the store sells. Results come on
 * the main thread; acknowledgements run there through DeferredInvocation, with this client as
 * its Dispatcher.
 */
public class PlayBillingClient implements Dispatcher {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_NOT_OWNED = 8;
    public static final int SERVICE_DISCONNECTED = -1;

    public static final List<Purchase> owned = new ArrayList<>();
    public static final List<SkuDetails> catalogue = new ArrayList<>(Collections.singletonList(
            new SkuDetails("vip_monthly", "subs", "Ad-free weather (monthly)", "$1.99")));

    public PlayPurchasesListener listener;
    public boolean ready;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(PlayBillingStateListener stateListener) {
        // Setup always succeeds here, on the next main-loop turn; Play Billing can also finish
        // setup with an error code such as BILLING_UNAVAILABLE.
        post(() -> {
            ready = true;
            stateListener.onSetupFinished(new PlayBillingResult(OK));
        });
    }

    public PlayBillingResult isFeatureSupported(String feature) {
        // The feature name is ignored here: every feature counts as supported once connected,
        // whereas Play Billing answers for each feature on its own.
        return new PlayBillingResult(ready ? OK : SERVICE_DISCONNECTED);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(OK, "subs".equals(skuType) ? new ArrayList<>(owned) : new ArrayList<>());
    }

    public void querySkuDetailsAsync(SkuQueryParams params, SkuDetailsCallback callback) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : catalogue) {
            if (details.getType().equals(params.type) && params.skus.contains(details.getSku())) {
                found.add(details);
            }
        }
        post(() -> callback.onSkuDetails(new PlayBillingResult(OK), found));
    }

    public PlayBillingResult launchBillingFlow(Activity activity, PurchaseFlowParams params) {
        // No purchase screen here: the user backs out of every flow.
        post(() -> listener.onPurchasesUpdated(new PlayBillingResult(USER_CANCELED), null));
        return new PlayBillingResult(OK);
    }

    public void acknowledgePurchase(RequestParams params, ResponseHandler handler) {
        post(new DeferredInvocation(this, params, handler)::call);
    }

    /**
     * Acknowledges the owned purchase with the request's token; ITEM_NOT_OWNED for any other.
     */
    @Override
    public void dispatch(RequestParams params, ResponseHandler handler) {
        int code = ITEM_NOT_OWNED;
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                code = OK;
            }
        }
        handler.onResponse(new PlayBillingResult(code));
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static class Builder {
        private final PlayBillingClient client = new PlayBillingClient();

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PlayPurchasesListener listener) {
            client.listener = listener;
            return this;
        }

        public PlayBillingClient build() {
            return client;
        }
    }
}

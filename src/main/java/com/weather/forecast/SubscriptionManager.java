/*
 * Holds the static state of the subscription offer. autoSubs is filled by other code, prepare
 * copies its places into the request's params, and the backend's answer goes through
 * applySubscriptions into the confirmed set. subscribe checks that set, asks billing for the
 * product's details, and launches the flow. prepare must run before the request is sent, or the
 * params lack the current places.
 */
package com.weather.forecast;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The subscriptions the app offers, keyed by the place in the app that offers them (remote
 * config's Auto_Sub). The backend confirms them through request; only a confirmed one is sold.
 */
public class SubscriptionManager {

    public static Map<Integer, SubscriptionPlace> autoSubs = new HashMap<>();

    public static RequestHelper.Request request = new RequestHelper.Request("subscription/");

    /** The product ids the backend confirmed. */
    public static Set<String> subscriptions = new HashSet<>();

    public static void prepare() {
        // put replaces any earlier list, so a second call reflects autoSubs as it is now.
        request.params.put("subs", new ArrayList<>(autoSubs.values()));
    }

    /** Keeps the subscriptions the backend's answer confirms. */
    public static void applySubscriptions(JSONObject data) {
        for (SubscriptionPlace place : data.getJSONArray("subs").toJavaList(SubscriptionPlace.class)) {
            // The set only grows: an id confirmed once stays sellable even if a later answer
            // leaves it out.
            subscriptions.add(place.getId());
        }
    }

    /**
     * Starts the purchase of subscription id from the activity; false when the backend has not
     * confirmed that subscription.
     */
    public static boolean subscribe(Context context, String id) {
        if (!subscriptions.contains(id)) {
            return false;
        }
        BillingManager billing = BillingManager.getInstance();
        billing.querySkuDetails("subs", Collections.singletonList(id), (result, list) -> {
            if (result.getResponseCode() == 0 && list != null && !list.isEmpty()) {
                // context must be an Activity for this cast; the flow starts with the first detail
                // returned.
                billing.launchBillingFlow((Activity) context, list.get(0));
            }
        }, false);
        // True means only that the details lookup started, not that anything was bought.
        return true;
    }
}

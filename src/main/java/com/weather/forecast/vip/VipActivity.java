/*
 * The subscription purchase screen. onCreate registers this activity as the BillingManager
 * singleton's purchase listener, then asks the store for the details of the one subscription SKU.
 * When details arrive it shows the title and price and enables the buy button, which starts the
 * billing flow. Purchase results come back through the three listener methods: any update closes
 * the screen, a cancel does nothing and a failure shows a toast with the response code.
 */
package com.weather.forecast.vip;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.weather.forecast.BillingManager;
import com.weather.forecast.PurchaseListener;
import com.weather.forecast.localweather.R;

import java.util.Collections;
import java.util.List;

/**
 * The purchase screen: lists the ad-free subscription with its price and buys it. A bought
 * subscription closes the screen; a failed purchase says so.
 */
public class VipActivity extends Activity implements PurchaseListener {

    // The subscription's product id in the store
    public static final String SKU = "vip_monthly";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip);
        TextView product = findViewById(R.id.vip_product);
        Button buy = findViewById(R.id.vip_buy);
        BillingManager billing = BillingManager.getInstance();
        // The listener is set before any query or flow starts, so results from the flow reach this
        // activity.
        billing.setPurchaseListener(this);
        // "subs" asks for subscription products. The callback alone enables the button, so until
        // the store answers, and on any failed answer, the layout's own state for the button
        // stays.
        billing.querySkuDetails("subs", Collections.singletonList(SKU), (result, list) -> {
            // A response code of 0 is the billing library's OK. Any other code, a null list or an
            // empty list leaves the screen unchanged, with no message.
            if (result.getResponseCode() != 0 || list == null || list.isEmpty()) {
                return;
            }
            product.setText(list.get(0).getTitle() + "\n" + list.get(0).getPrice());
            buy.setEnabled(true);
            // The click reuses the first details from this answer, which is the only SKU that was
            // asked for.
            buy.setOnClickListener(v -> billing.launchBillingFlow(this, list.get(0)));
        }, false);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Any purchase update closes the screen; the purchases themselves are not checked here.
        finish();
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onPurchaseFailed(int responseCode) {
        // The response code is put into the vip_failed string, so the user sees which code failed.
        Toast.makeText(this, getString(R.string.vip_failed, responseCode), Toast.LENGTH_SHORT).show();
    }
}

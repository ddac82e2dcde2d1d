/*
 * Singleton wrapper around a Play billing client, used for subscription purchases. Each client
 * operation is wrapped in a Runnable and given to executeWhenReady. That runs it at once when the
 * client is connected; otherwise it connects first and runs the Runnable only if setup returns
 * code 0. Purchase results arrive on PurchaseUpdateListener, which passes them to the optional
 * purchaseListener and acknowledges them through processPurchases, and subscription queries also
 * end in processPurchases. The client is built from SubscriptionLoader.appContext, so that context
 * must be set before the first getInstance call.
 */
package com.weather.forecast;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * BillingManager用于帮助管理应用内支付相关的服务
 * 包括：
 * 商品信息查询
 * 订单查询和核销
 * 支付接口调用和回调处理
 * 未连接时建立连接
 */
public class BillingManager {

    // 实际商品支付回调处理
    public class PurchaseUpdateListener implements PlayPurchasesListener {

        @Override
        public void onPurchasesUpdated(PlayBillingResult result, List<Purchase> purchaseList) {
            int responseCode = result.getResponseCode();

            // Code 0 with a list acknowledges the purchases and forwards them, while 0 with a null
            // list is reported as a failure with code 0. Code 7 only re-queries owned
            // subscriptions and does not notify the listener. Code 1 is reported as a cancel, and
            // -1 and all other codes as a failure.
            switch (responseCode) {
                case 0:
                    if (null != purchaseList) {
                        processPurchases(purchaseList);
                        if (null != purchaseListener) {
                            purchaseListener.onPurchasesUpdated(purchaseList);
                        }
                    } else if (null != purchaseListener) {
                        purchaseListener.onPurchaseFailed(responseCode);
                    }
                    break;
                case 7:
                    // 重新查询订单
                    queryPurchases();
                    break;
                case -1:
                    if (null != purchaseListener) {
                        purchaseListener.onPurchaseFailed(responseCode);
                    }
                    break;
                case 1:
                    if (null != purchaseListener) {
                        purchaseListener.onCanceled();
                    }
                    break;
                default:
                    if (null != purchaseListener) {
                        purchaseListener.onPurchaseFailed(responseCode);
                    }
            }
        }
    }

    // 实际商品支付回调处理
    public BillingManager.PurchaseUpdateListener purchaseUpdateListener = new BillingManager.PurchaseUpdateListener();

    // 单例
    public static volatile BillingManager instance;

    /**
     * Double-checked locking: the volatile field means any thread that reads a non-null instance
     * sees it fully constructed.
     */
    public static BillingManager getInstance() {
        if (null == instance) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    // 支付客户端
    public PlayBillingClient billingClient;

    /**
     * Field initializers run before this body, so purchaseUpdateListener is already non-null when
     * it is passed to setListener.
     */
    public BillingManager() {
        // 连接初始化属性设置
        PlayBillingClient.Builder builder = PlayBillingClient.newBuilder(SubscriptionLoader.appContext);
        builder.enablePendingPurchases();
        builder.setListener(purchaseUpdateListener);

        billingClient = builder.build();

    }

    // 连接结果监听
    // 处理startConnection的回调
    public ConnectionListener connectionListener;

    /**
     * Receives every setup result together with the isRetried flag passed through
     * executeWhenReady.
     */
    public void setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
    }


    // 确保连接建立后执行回调
    public void executeWhenReady(final Runnable runnable, final boolean isRetried) {
        // When the client is connected the runnable runs synchronously on the calling thread;
        // otherwise it runs later from the setup callback.
        if (billingClient.isReady()) {
            runnable.run();
            return;
        }

        startConnection(runnable, isRetried);

    }

    /**
     * Passes isRetried as false; that flag only changes what connectionListener is told.
     */
    public void runWhenConnected(final Runnable runnable) {
        executeWhenReady(runnable, false);
    }


    // 无连接的情况下，调用此接口
    public void startConnection(final Runnable action, final boolean isRetried) {
        // Each call starts a new connection attempt. If setup returns a non-zero code the action
        // is dropped, and connectionListener is the only thing notified.
        billingClient.startConnection(
                new PlayBillingStateListener() {
                    @Override
                    public void onSetupFinished(PlayBillingResult billingResult) {
                        if (null != connectionListener) {
                            connectionListener.onConnectionResult(billingResult.getResponseCode(),
                                    isRetried);
                        }
                        if (billingResult.getResponseCode() == 0) {
                            if (null != action) {
                                action.run();
                            }
                        }
                        // Don't attempt retry if failed
                    }

                    @Override
                    public void onDisconnected() {
                    }
                });
    }


    /**
     * Initiate the billing flow for an in-app purchase
     * 实际购买行为
     */
    public void launchBillingFlow(final Activity activity, final SkuDetails skuDetails) {
        // The flow launches only after the client is ready; if the connection fails, no purchase
        // screen appears and no purchase callback fires.
        Runnable billingFlowRunnable = new Runnable() {
            @Override
            public void run() {
                PurchaseFlowParams.Builder builder = PurchaseFlowParams
                        .newBuilder();
                builder.setSkuDetails(skuDetails);
                PurchaseFlowParams billingFlowParams = builder.build();
                billingClient.launchBillingFlow(activity, billingFlowParams);
            }
        };
        runWhenConnected(billingFlowRunnable);
    }


    /**
     * Query Google Play Billing for existing purchases.
     */
    public final void queryPurchases() {
        // Queries synchronously, so the client must already be connected; it is called from the
        // code-7 branch and from the reconnectAndRefresh runnable.
        List<Purchase> purchases = new ArrayList<>();

        // 不支持订阅时不查询
        if (!isSubscriptionSupported()) {
            // Acknowledges nothing when subscriptions are unsupported; the support check may
            // itself have started a reconnect.
            return;
        }

        Purchase.PurchasesResult subscriptionResult = billingClient.queryPurchases("subs");
        // A non-zero code or a null list leaves purchases empty, and acknowledging an empty list
        // does nothing.
        if ((subscriptionResult.getResponseCode()
                == 0 ) && (null != subscriptionResult
                .getPurchasesList())) {
            purchases.addAll(subscriptionResult.getPurchasesList());
        }
        processPurchases(purchases);
    }


    /**
     * 处理查询到的订单
     */
    public final void processPurchases(List<Purchase> purchasesList) {
        // 确认订单
        acknowledgePurchases(purchasesList);
    }

    /**
     * Acknowledge a purchase.
     */
    public final void acknowledgePurchases(List<Purchase> purchases) {
        // Sends an acknowledge request for every purchase in the list whatever its state; the
        // response code is read and then ignored.
        for (Purchase purchase : purchases) {
            RequestParams.Builder
                    acknowledgePurchaseParams = RequestParams
                    .newBuilder();
            acknowledgePurchaseParams.setPurchaseToken(purchase.getPurchaseToken());
            billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(),
                    new ResponseHandler() {
                        @Override
                        public void onResponse(PlayBillingResult billingResult) {
                            billingResult.getResponseCode();
                        }
                    });
        }
    }


    /**
     * Code 0 means subscriptions are supported. Code -1 starts reconnectAndRefresh, which reruns
     * queryPurchases once connected, and this call still returns false.
     */
    public final boolean isSubscriptionSupported() {
        int billingResponse = billingClient.isFeatureSupported("subscriptions").getResponseCode();
        boolean succeeded = false;
        switch (billingResponse) {
            case 0:
                succeeded = true;
                break;
            case -1:
                reconnectAndRefresh();
                break;
            default:
                break;
        }
        return succeeded;
    }

    // 支付结果监听
    public PurchaseListener purchaseListener;

    public void setPurchaseListener(PurchaseListener listener) {
        purchaseListener = listener;
    }

    // 只返回支付成功的订单
    public void queryPurchasesAsync(final PurchaseQueryListener listener) {
        // The listener gets only PURCHASED subscriptions, but every queried purchase, including
        // pending ones, is passed to processPurchases.
        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {
                List<Purchase> purchasesList = new ArrayList<>();

                // When subscriptions are unsupported, the listener gets onQuerySucceeded with an
                // empty list rather than a failure.
                if (isSubscriptionSupported()) {
                    Purchase.PurchasesResult subscriptionResult = billingClient.queryPurchases("subs");
                    // A non-zero code reports onQueryFailed and returns before anything is
                    // acknowledged.
                    if (subscriptionResult.getResponseCode()
                            != 0 ) {
                        if (null != listener) {
                            //查询失败
                            listener.onQueryFailed(subscriptionResult.getResponseCode());
                        }

                        return;
                    } else if (subscriptionResult.getPurchasesList() != null) {
                        purchasesList.addAll(subscriptionResult.getPurchasesList());
                    }
                }

                //返回成功的订单
                List<Purchase> successfulPurchases = new ArrayList<>();

                for(Purchase purchase : purchasesList){
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        successfulPurchases.add(purchase);
                    }
                }

                //查询成功
                if (null != listener) {
                    listener.onQuerySucceeded(successfulPurchases);
                }

                processPurchases(purchasesList);
            }

        };

        runWhenConnected(queryToExecute);
    }


    /**
     * The listener must be non-null, because results go straight to it from the client callback;
     * isRetried only changes what connectionListener is told.
     */
    public void querySkuDetails(final String type, final List<String> skuList, final SkuDetailsCallback listener, boolean isRetried) {
        Runnable querySkuDetailsRunnable = new Runnable() {
            @Override
            public void run() {
                SkuQueryParams.Builder params = SkuQueryParams
                        .newBuilder();
                params.setSkus(skuList);
                params.setType(type);
                billingClient.
                        querySkuDetailsAsync(
                        params.build(),
                        new SkuDetailsCallback() {
                            @Override
                            public void onSkuDetails(PlayBillingResult billingResult,
                                    List<SkuDetails> skuDetailsList) {
                                listener.onSkuDetails(billingResult, skuDetailsList);
                            }
                        });
            }
        };
        executeWhenReady(querySkuDetailsRunnable, isRetried);
    }

    /**
     * Passes isRetried as true so that connectionListener can tell this reconnect from one started
     * by a caller.
     */
    public void reconnectAndRefresh() {
        Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                queryPurchases();
            }
        };
        executeWhenReady(refreshRunnable, true);
    }
}

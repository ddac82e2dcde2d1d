/*
 * Shows a full-screen ad view that was cached earlier under a string key. start() launches
 * whichever activity class is registered in ServiceClassHolder, passing the key as the "n_key"
 * extra. onCreate sets the layout, locks the orientation except on API 26 and 27, and calls
 * loadAdFromIntent, which finds the holder in AdConfigCache, moves its view into the container and
 * reports onAdShow. A missing key, holder or view finishes the activity at once. onDestroy reports
 * onAdClose and clears the holder, and for one network code the back button is ignored for two
 * seconds.
 */
package com.weather.forecast;

import app.ads.sdk.model.AdConfigCache;
import app.ads.sdk.model.ServiceClassHolder;
import app.ads.sdk.core.view.BaseAdView;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 广告展示页面
 */
public class AdActivity extends adsdk.internal.core.ads.ui.BaseAdActivity {

    /**
     * Main-thread handler, used only to clear backBlocked after a delay.
     */
    public Handler handler = new Handler();


    /**
     * Launches the class registered by AdSdk.init, not necessarily this one;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void start(Context context, String key) {
        Intent intent = new Intent(context, ServiceClassHolder.getServiceClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("n_key", key);
        context.startActivity(intent);
    }

    /**
     * Set in loadAdFromIntent and stays null if the lookup fails, so onCreate and onDestroy both
     * check it.
     */
    public AdHolder ad;

    /**
     * While true, onBackPressed returns without calling super, so back does nothing.
     */
    public boolean backBlocked = false;

    /**
     * The early exits in loadAdFromIntent, the BaseAdView close listener and the key listener all
     * go through here.
     */
    @Override public void close() {
        finish();
    }


    /**
     * Each failed check calls close() and returns, so nothing is shown for a null intent, an empty
     * key, an unknown key or a holder without a view.
     */
    public final void loadAdFromIntent(Intent intent) {
        if (intent == null) {
            close();
            return;
        }

        String adKey = intent.getStringExtra("n_key");
        if (TextUtils.isEmpty(adKey)) {
            close();
            return;
        }

        ad = AdConfigCache.getInstance().getEntry(adKey);
        if (ad == null || ad.getAdView() == null) {
            close();
            return;
        }

        View view = ad.getAdView();
        // Only BaseAdView instances get the close listener and the readiness check at the end of
        // this method.
        boolean isNativeVideo = view instanceof BaseAdView;
        if (isNativeVideo) {
            ((BaseAdView) view).setOnClickCloseListener(new app.ads.callback.AdCallback() {
                @Override public void onFinished() {
                    close();
                }
            });
        }

        // Any key event that reaches the ad view, down or up, closes the activity and is consumed.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                close();
                return true;
            }
        });

        ViewGroup viewGroup = findViewById(R.id.activity_ad_container);

        // Empties the container so that a second load does not stack views.
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }

        // The view may still be attached to an earlier parent; addView throws
        // IllegalStateException for a child that already has a parent, so it is detached first.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }

        viewGroup.addView(view);

        // onAdShow is reported after the view is attached, even if the readiness check below then
        // finishes the activity.
        if (ad.getListener() != null) {
            ad.getListener().onAdShow();
        }

        // A BaseAdView that is not ready finishes the activity right after it has been added and
        // reported as shown.
        if (isNativeVideo) {
            if (!((BaseAdView) view).isReady()) {
                finish();
            }
        }
    }

    // 按当前屏幕旋转方向锁定屏幕方向
    public final void fixOrientation() {
        // Maps the current display rotation to the matching fixed orientation. For example,
        // ROTATION_90 gives SCREEN_ORIENTATION_LANDSCAPE and ROTATION_270 gives REVERSE_LANDSCAPE,
        // while ROTATION_0 or any other value gives PORTRAIT.
        int displayRotation = getWindowManager().getDefaultDisplay().getRotation();
        int orientation;
        switch (displayRotation) {
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_0:
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
        }
        setRequestedOrientation(orientation);
    }

    @Override public void onBackPressed() {
        if (backBlocked) {
            return;
        }
        super.onBackPressed();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        // Android 8.0/8.1 上不设置屏幕方向
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O&&Build.VERSION.SDK_INT<Build.VERSION_CODES.P) {
        }else {
            // Reached on every level except API 26 and 27, which take the empty branch above.
            fixOrientation();
        }
        setupWindow();

        // Must run after setContentView because it looks up the container view in that layout.
        loadAdFromIntent(getIntent());

        // ad is null here when the lookup failed, and the activity is already finishing then.
        if (ad != null
                && ad.getAdBean() != null
                && "800006".equals(ad.getAdBean().getNetwork())) {
            backBlocked = true;
            // Clears the block after 2000 ms.
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    backBlocked = false;
                }
            }, 2000);
        }
    }

    /**
     * Notifies the listener before destory() sets it to null, so onAdClose is delivered before the
     * holder drops its view and listener.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            if (ad.getListener() != null) {
                ad.getListener().onAdClose();
            }
            ad.destory();
        }
    }
}

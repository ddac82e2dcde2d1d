/*
 * Holds the per-ad settings (frozen time, click area, click-area chance and close callback) as
 * public fields, which a loader fills in before the view is attached. On attach the view calls
 * bindNativeAd, which subclasses override to put the ad on screen. The other hooks a subclass can
 * override are getLayoutRes, findViews, isReady and onRecycle.
 */
package app.ads.sdk.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.ads.callback.AdCallback;

/**
 * Base of every ad view: inflates getLayoutRes() into itself and then runs the view-lookup hook.
 */
public abstract class BaseAdView extends FrameLayout {

    /**
     * The close listener.
     */
    public AdCallback callback;

    /**
     * Seconds the ad's views stay unclickable once bound.
     */
    public int frozenTime;

    /**
     * Bits of the ad's parts that take clicks: 1 call to action, 2 icon, 4 media, 8 title and
     * body; 15 all of them.
     */
    public int clickArea;

    /**
     * Percent chance that the click area applies rather than the call to action alone.
     */
    public int clickAreaChance;

    public BaseAdView(@NonNull Context context) {
        super(context);
        // getLayoutRes and findViews are called from this constructor before any subclass field
        // initializers or constructor bodies run, so they must not depend on subclass fields set
        // there.
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        findViews();
    }

    public abstract int getLayoutRes();

    public void findViews() {
    }

    /**
     * Binds the ad set on the view; true when something was bound.
     */
    public boolean bindNativeAd() {
        // The base class has no ad to bind, so it reports false.
        return false;
    }

    /**
     * The ad is bound when it comes on screen, so a frozen time runs from then.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The result is ignored. A view that is removed and attached again binds again.
        bindNativeAd();
    }

    public void setOnClickCloseListener(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * Whether the ad can stay on screen; AdActivity closes at once when it can't.
     */
    public boolean isReady() {
        return true;
    }

    /**
     * Hook for a view that lets go of what it shows; the base holds nothing.
     */
    public void onRecycle() {
    }

    public int getFrozenTime() {
        return frozenTime;
    }

    public void setFrozenTime(int frozenTime) {
        this.frozenTime = frozenTime;
    }

    public int getClickArea() {
        return clickArea;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public int getClickAreaChance() {
        return clickAreaChance;
    }

    public void setClickAreaChance(int clickAreaChance) {
        this.clickAreaChance = clickAreaChance;
    }
}

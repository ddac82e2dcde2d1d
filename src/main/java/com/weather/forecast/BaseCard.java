/*
 * Base for home-screen cards; subclasses fill in three hooks that the constructor calls.
 */
package com.weather.forecast;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A home-screen card bound to a view of its fragment. The constructor runs the hooks in order:
 * findViews, bindListeners, initialize.
 */
public abstract class BaseCard {

    public final Fragment fragment;

    public final View rootView;

    public BaseCard(Fragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
        // The hooks run inside the superclass constructor, before subclass field initializers. A
        // subclass field given an initializer is therefore set again after findViews has assigned
        // it.
        findViews(rootView);
        bindListeners();
        initialize();
    }

    public Fragment getFragment() {
        return fragment;
    }

    public View getRootView() {
        return rootView;
    }

    public abstract void findViews(View rootView);

    public abstract void bindListeners();

    public abstract void initialize();
}

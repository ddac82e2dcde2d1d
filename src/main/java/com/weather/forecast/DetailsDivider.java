/*
 * Draws the framework's default list divider between detail rows; the orientation argument picks
 * horizontal or vertical lines.
 */
package com.weather.forecast;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The theme's list divider between the rows of the details card.
 */
public class DetailsDivider extends DividerItemDecoration {

    public DetailsDivider(Context context, int orientation) {
        super(context, orientation);
    }
}

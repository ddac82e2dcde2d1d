/*
 * Draws the framework's default list divider between daily items, with the orientation argument
 * choosing horizontal or vertical lines.
 */
package com.weather.forecast;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The theme's list divider between the days of the daily card.
 */
public class DailyDivider extends DividerItemDecoration {

    public DailyDivider(Context context, int orientation) {
        super(context, orientation);
    }
}

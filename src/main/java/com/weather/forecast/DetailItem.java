/*
 * One details row. Icon and title are fixed at creation; setValue changes only the item's text,
 * and a row shows the new text after the adapter rebinds it.
 */
package com.weather.forecast;

/**
 * One row of the details card: icon, title and the value shown.
 */
public class DetailItem {
    public final int icon;
    public final int titleRes;
    public String value;

    public DetailItem(int icon, int titleRes, String value) {
        this.icon = icon;
        this.titleRes = titleRes;
        this.value = value;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

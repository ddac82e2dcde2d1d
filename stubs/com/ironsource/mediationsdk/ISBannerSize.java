package com.ironsource.mediationsdk;

/**
 * Stand-in for the IronSource SDK's banner sizes: a height in dp.
 */
public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize(50);
    public static final ISBannerSize RECTANGLE = new ISBannerSize(250);

    public final int height;

    public ISBannerSize(int height) {
        this.height = height;
    }
}

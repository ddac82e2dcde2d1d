package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds: the stand-in's ads need no set-up, so initialize only
 * notes the app id it was given.
 */
public class MobileAds {

    public static String appId;

    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
    }
}

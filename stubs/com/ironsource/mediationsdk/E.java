package com.ironsource.mediationsdk;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the IronSource SDK's init, under the names the app calls (E.a().a(...)): keeps the
 * ad units the app starts; IronSource loads only those. The flag and the init listener are not
 * read (the app passes false and null).
 */
public class E {

    public static final E instance = new E();

    public String appKey;
    public List<IronSource.AD_UNIT> adUnits = Arrays.asList();

    public static E a() {
        return instance;
    }

    public void a(Context context, String appKey, boolean flag, Object listener, IronSource.AD_UNIT[] adUnits) {
        this.appKey = appKey;
        this.adUnits = Arrays.asList(adUnits);
    }
}
